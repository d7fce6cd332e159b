/*
 * Checks StreamUtils.readToString on two inputs: a complete in-memory stream, and a sequence whose
 * second part throws an IOException after the first part has been read.
 */
package com.yd.newsdk.sdk.utils.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;

/** StreamUtils.readToString: a whole stream is read; one that breaks off gives no text. */
@RunWith(RobolectricTestRunner.class)
public class StreamUtilsTest {

    @Test
    public void readsWholeStreamsOnly() {
        // Each line comes back with a trailing newline, the last one included, so "a\nb" becomes
        // "a\nb\n".
        assertEquals("a\nb\n", StreamUtils.readToString(new ByteArrayInputStream("a\nb".getBytes(StandardCharsets.UTF_8))));
        InputStream broken = new InputStream() {
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        };
        // "a\n" is read in full before the broken stream throws, yet the result is null rather
        // than the partial "a\n".
        assertNull(StreamUtils.readToString(new SequenceInputStream(
                new ByteArrayInputStream("a\n".getBytes(StandardCharsets.UTF_8)), broken)));
    }
}
