/*
 * Smooths frame times with a running mean over a ring buffer seeded with 1/FPS, clamping each
 * sample to 0.1 seconds.
 */
package com.dalralio.frame.improcess;

public class TimeFilter {

	private int smooth_count = 0;
	private float smooth_times[];
	private float smooth_averageTimes;
	private float smooth_setTime;

	public TimeFilter(int times, int FPS) {
		smooth_times = new float[times];
		smooth_count = 0;
		smooth_setTime = FPS;
		smooth_averageTimes = 1 / smooth_setTime;

		for (int i = 0; i < smooth_times.length; i++) {
			smooth_times[i] = smooth_averageTimes;
		}

	}

	private void setTimes(float f) {
		if (f > 0.10f)
			f = 0.10f;
		smooth_count++;
		if (smooth_count >= smooth_times.length)
			smooth_count = 0;
		// Updates the mean without re-summing: with 4 slots seeded at 1/60, a 0.05 sample adds
		// (0.05-0.0167)/4, giving 0.025.
		smooth_averageTimes += (f - smooth_times[smooth_count]) / smooth_times.length;
		smooth_times[smooth_count] = f;
	}

	public float filterTimes(float deltaTimes) {
		if (deltaTimes > 0.10f)
			deltaTimes = 0.10f;

		this.setTimes(deltaTimes);

		return smooth_averageTimes;
	}

}
