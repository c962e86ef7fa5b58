/*
 * Installs itself as the global input processor when constructed and collects typed characters
 * into chars. It turns carriage returns into newlines and treats backspace as delete, while cursor
 * tracks the length.
 */
package com.dalralio.frame.improcess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;

public class TextInput {
	public String chars = "";
	int cursor = 0;

	public TextInput() {

		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyTyped(char character) {

				if (character == '\r')
					character = '\n';
				if (character == '\b' && cursor > 0)
					delete();
				else
					add(character);

				return true;
			}

		});

	}

	public void add(char character) {
		cursor++;
		chars = chars + character;
	}

	public void delete() {
		cursor--;
		chars = chars.substring(0, cursor);
	}

	public int length() {
		return cursor;
	}
}
