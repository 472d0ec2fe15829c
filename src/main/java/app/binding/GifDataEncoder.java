/*
 * Writes an animated image's stored source bytes to a file, and tells Glide through
 * EncodeStrategy.SOURCE that source data is what gets written.
 */
package app.binding;

import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;

import codec.FileEncoder;
import codec.ResourceOptions;
import fileutil.BufferWriter;
import gif.AnimatedImage;

public final class GifDataEncoder implements FileEncoder {
	@Override
	public boolean encode(Object resource, File file, ResourceOptions options) {
		// The resource must wrap an AnimatedImage, or these casts throw before the try block is
		// entered.
		AnimatedImage image = (AnimatedImage) ((com.bumptech.glide.load.engine.u_2) resource).get();
		try {
			// writes the original GIF bytes unchanged
			BufferWriter.toFile(image.state.loader.decoder.data.asReadOnlyBuffer(), file);
			return true;
		} catch (IOException e) {
			// Level 5 is Log.WARN. An IO failure returns false, and it is logged only when this
			// tag allows warnings.
			if (Log.isLoggable("GifEncoder", 5)) {
				Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
			}
			return false;
		}
	}

	@Override
	public EncodeStrategy getEncodeStrategy(ResourceOptions options) {
		return EncodeStrategy.SOURCE;
	}

}
