/*
 * Decoder contract: handles tests a source, and decode builds a result fetcher at a given width
 * and height.
 */
package unnamed;

import java.io.IOException;

public interface ResourceDecoder<Arg, Result> {
    boolean handles(Arg source, Options options) throws IOException;
    DataFetcher2<Result> decode(Arg source, int width, int height, Options options) throws IOException;
}
