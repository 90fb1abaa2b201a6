/*
 * Animated drawable whose frames come from a FrameSequenceDecoder reading through a file-backed
 * stream opener; create wraps a file and a string into that opener, and createDecoder builds the
 * decoder for a given opener and frame listener.
 */
package app.storage;

import app.drawable.AnimatedFrameDrawable;

import java.io.File;

import app.stream.FileStreamOpener;
import app.stream.StreamOpener;

import app.codec.FrameSequenceDecoder;

import app.decode.FrameDecoder;

public class FileCacheFactory extends AnimatedFrameDrawable<FrameSequenceDecoder> {
    public FileCacheFactory(StreamOpener streamOpener) {
        super(streamOpener);
    }

    public static FileCacheFactory create(File file, String str) {
        return new FileCacheFactory(new FileStreamOpener(file, str));
    }

    @Override
    public FrameSequenceDecoder createDecoder(StreamOpener streamOpener, FrameDecoder.FrameListener frameListener) {
        return new FrameSequenceDecoder(streamOpener, frameListener);
    }
}
