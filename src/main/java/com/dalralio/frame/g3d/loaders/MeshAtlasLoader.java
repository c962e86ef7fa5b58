/*
 * Plugs MeshAtlas into an AssetManager as a synchronous loader, with a parameter that only carries
 * the flipV flag.
 */
package com.dalralio.frame.g3d.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class MeshAtlasLoader extends SynchronousAssetLoader<MeshAtlas, MeshAtlasLoader.MeshAtlasParameter> {
	
	static public class MeshAtlasParameter extends	AssetLoaderParameters<MeshAtlas> {
		/**
		 * A parameter built with no arguments gives flipV false, while passing no parameter at all
		 * gives true.
		 */
		public boolean flip=false;
		public MeshAtlasParameter() {
		}

		public MeshAtlasParameter( boolean flip) {
			this.flip = flip;
		}							
	}
	
	public MeshAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public MeshAtlas load(AssetManager assetManager, String fileName, FileHandle file, MeshAtlasParameter parameter) {
		// Without a parameter flipV is true, as for new MeshAtlas(fileName).
		return new MeshAtlas(file, parameter == null || parameter.flip);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MeshAtlasParameter parameter) {
		// No dependencies, so the manager loads nothing before this atlas.
		return null;
	}
}
