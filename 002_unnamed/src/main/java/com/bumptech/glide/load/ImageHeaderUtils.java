/*
 * Asks a list of ImageHeaderParser instances in turn for an image's type or orientation. The first
 * definite answer wins; if no parser gives one, the result is UNKNOWN or -1. Between parsers the
 * input is reset or rewound, so every parser starts from the same position. An InputStream that
 * cannot be marked is wrapped first.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ArchiveException;
import unnamed.ByteBufferUtils;
import unnamed.RewindableStream;

/**
 * For a null input, or an empty parser list, each method returns its not-found value without
 * reading anything.
 */
public final class ImageHeaderUtils {
   public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, InputStream stream, ArchiveException arrayPool) throws IOException {
      if(stream == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         if(!stream.markSupported()) {
            // Wrapping supplies mark and reset support. In getImageType, arrayPool is used only to
            // build this wrapper.
            stream = new RewindableStream(stream, arrayPool);
         }

         // each parser may read up to 5 MB before the stream is reset
         stream.mark(5242880);
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(stream);
            } finally {
               // Resetting in finally returns to the mark even if getType throws, so later parsers
               // start at the same place. Any exception still propagates after the reset.
               stream.reset();
            }

            // Parser order settles overlaps. If parsers A and B both recognise the data, A's
            // answer is returned and B is never called.
            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }

   public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
      if(buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      } else {
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = parsers.get(i);

            ImageHeaderParser.ImageType type;
            try {
               type = parser.getType(buffer);
            } finally {
               // Does for the buffer what reset does for streams, restoring its position before
               // the next parser reads it.
               ByteBufferUtils.rewind(buffer);
            }

            if(type != ImageHeaderParser.ImageType.UNKNOWN) {
               return type;
            }
         }

         return ImageHeaderParser.ImageType.UNKNOWN;
      }
   }

   public static int getOrientation(List<ImageHeaderParser> parsers, InputStream stream, ArchiveException arrayPool) throws IOException {
      if(stream == null) {
         return -1;
      } else {
         if(!stream.markSupported()) {
            stream = new RewindableStream(stream, arrayPool);
         }

         // each parser may read up to 5 MB before the stream is reset
         stream.mark(5242880);
         int size = parsers.size();

         for(int i = 0; i < size; ++i) {
            ImageHeaderParser parser = parsers.get(i);

            int orientation;
            try {
               // Unlike getType, orientation parsing also receives arrayPool.
               orientation = parser.getOrientation(stream, arrayPool);
            } finally {
               stream.reset();
            }

            // -1 means this parser found no orientation. Any other value, including 0, ends the
            // search at once.
            if(orientation != -1) {
               return orientation;
            }
         }

         return -1;
      }
   }
}
