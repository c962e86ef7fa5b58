/*
 * Scans the car list on each call, scoring cars the moto passes and returning the first car it is
 * about to hit, or null; the static fields are scratch values reused between calls.
 */
package com.dalralio.moto3d.elements;

import com.badlogic.gdx.math.Vector2;
import com.dalralio.frame.g3d.object.PolygonCollisionResult;
import com.dalralio.frame.g3d.object.PolygonIntersection;
import com.dalralio.frame.sound.SoundListener;
import com.dalralio.moto3d.screen.PlayScreen;
import com.dalralio.moto3d.state.FlyState;

public class CheckListener {
	static Car carCollision = null;
	static Car car;
	static PolygonCollisionResult resultTemp;
	static Vector2 carToMoto = new Vector2();
	
	public static Car checkCollision(Moto moto, float deltaTime){
		carCollision = null;
		car = CarList.head.next;
		// Stops at the node whose next is null, so that last node is never checked.
		while(car.next != null){
			if(car.position.y > moto.position.y - 45){
				car.check_addtion(moto);
				// The after flag makes each car score at most once.
				if (!car.after && moto.position.y < car.position.y) {
					car.after = true;
					moto.car_count++;
					PlayScreen.point += CarList.car_grade[car.type];
					DisaplayAdd.actived(car.turn_positon + 1, car.type, false);
					SoundListener.playSound(SoundListener.go_up);
				}
				if(!FlyState.fly){
					carToMoto.set(car.velocity.x - moto.velocity.x, car.velocity.y - moto.velocity.y);
					carToMoto.mul(deltaTime);
					// Skipped while flying. The test uses the relative velocity over this frame
					// and returns on the first hit, so cars further down the list are not scored
					// in that call.
					resultTemp = PolygonIntersection.PolygonCollsion(car, moto, carToMoto);
					if(resultTemp.willIntersect || resultTemp.intersect)
						return car;
				}
			}
			car = car.next;
		}
		return carCollision;
	}
}
