/*
 * Holds named meshes loaded from one text file and looks them up by name. loadObjs reads a name
 * line, lets ObjLoader read that mesh's data from the same reader, and repeats until the file
 * ends; loadObjs1 instead reads the whole text and splits it on End and Begin markers. The file
 * constructors load with loadObjs, with flipV defaulting to true.
 */
package com.dalralio.frame.g3d.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MeshAtlas implements Disposable {
	/**
	 * Kept in load order; findMesh returns the first match, so a repeated name hides later
	 * entries.
	 */
	private final Array<MeshData> meshDatas = new Array<MeshData>();

	public static class MeshData {
		public Mesh mesh;
		public String name;

	}

	public MeshAtlas() {
	}

	public MeshAtlas(FileHandle meshFile) {
		this(meshFile, true);
	}

	public MeshAtlas(FileHandle meshFile, boolean flipV) {
		loadObjs(meshFile, flipV);
	}

	public MeshAtlas(final String internalPackFile) {
		this(Gdx.files.internal(internalPackFile));
	}

	public void loadObjs1(FileHandle mehsFile, boolean flipV) {
		BufferedReader reader;
		String line;
		long startTimes = System.nanoTime();
		try {
			reader = new BufferedReader(
					new InputStreamReader(mehsFile.read()));
			System.out.println("readFile :"
					+ ((System.nanoTime() - startTimes) / 1000 / 1000) + "ms");
			StringBuffer b = new StringBuffer();
			line = reader.readLine();
			while (line != null) {
				b.append(line);
				b.append("\n");
				line = reader.readLine();
			}
			line = b.toString();
			reader.close();
		} catch (Exception e1) {
			// A read failure returns with nothing added, unlike loadObjs, which throws.
			return;
		}

		String[] Objs = line.split("End");
		for (int i = 0; i < Objs.length; i++) {
			MeshData meshData=new MeshData();
			String[] parts = Objs[i].split("Begin");
			// Blank chunks, such as the text after the last End, are skipped.
			if (parts[0].trim().equals("")) {
				continue;
			}
			meshData.name = parts[0];
			meshData.mesh = ObjLoader.loadObjFromString(parts[1], flipV);
			meshDatas.add(meshData);
		}
		System.out.println("total :"
				+ ((System.nanoTime() - startTimes) / 1000 / 1000) + "ms");

	}

	public void loadObjs(FileHandle mehsFile, boolean flipV) {
		try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(mehsFile.read()))) {
			String line = reader.readLine();
			while (line != null) {
				MeshData meshData=new MeshData();
				meshData.name = line;
				// ObjLoader reads from the same reader, so the next readLine must land on the
				// following mesh's name.
				meshData.mesh = ObjLoader.loadObjFormBuffer(reader);
				meshDatas.add(meshData);
				line = reader.readLine();
			}
		} catch (Exception e1) {
			throw new GdxRuntimeException("Error reading mesh atlas: " + mehsFile, e1);
		}	
	}

	public Mesh[] findMeshs(String[] names) {
		Mesh[] meshs = new Mesh[names.length];
		for (int i = 0; i < names.length; i++) {
			meshs[i] = this.findMesh(names[i]);
		}
		return meshs;
	}

	public Mesh findMesh(String name) {
		for (int i = 0; i < meshDatas.size; i++) {
			MeshData meshData = meshDatas.get(i);
			if (meshData.name.equals(name))
				return meshData.mesh;
		}
		// No match gives null, and findMeshs keeps that null in the slot.
		return null;
	}

	/** Clears the loaded mesh entries */
	@Override
	public void dispose() {
		meshDatas.clear();
	}

}
