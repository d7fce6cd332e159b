package com.jd.ad.sdk.util;

import com.jd.ad.sdk.report.ErrorReporter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

/**
 * The type Io utils.
 */
public class IoUtils {

    /**
     * Callers keep ownership of every stream, reader and writer passed to this class. Only
     * readBytes(InputStream), and the readString(InputStream, ...) overloads built on it, close
     * their argument. Overloads without a charset use UTF-8 both to encode and to
     * decode.
     */
    public IoUtils() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
    }

    /**
     * Flush quietly.
     *
     * @param flushable the flushable
     */
    public static void flushQuietly(Flushable flushable) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Any exception from flush is swallowed, so callers cannot tell that the flush failed. It
        // is logged under the tag suffix "IOUtil", which only shows when Logger is enabled, and
        // is always reported with code 20035. A null argument does nothing.
        try {
            if (flushable != null) {
                flushable.flush();
            }
        } catch (Exception e) {
            Logger.d("IOUtil", e.getMessage());
            ErrorReporter.report(ErrorReporter.CATEGORY, ErrorReporter.SUB_CATEGORY, 20035, e.getMessage());
        }
    }

    /**
     * Close quietly.
     *
     * @param closeable the closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same contract as flushQuietly, but failures are reported with code 20031, which keeps
        // close errors apart from flush errors in the reports.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            Logger.d("IOUtil", e.getMessage());
            ErrorReporter.report(ErrorReporter.CATEGORY, ErrorReporter.SUB_CATEGORY, 20031, e.getMessage());
        }
    }

    /**
     * To buffered reader buffered reader.
     *
     * @param reader the reader
     * @return the buffered reader
     */
    public static BufferedReader toBufferedReader(Reader reader) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // An existing BufferedReader is returned as is rather than wrapped again. The result may
        // be the very object passed in, so closing one closes the other.
        return reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
    }

    /**
     * To buffered writer buffered writer.
     *
     * @param writer the writer
     * @return the buffered writer
     */
    public static BufferedWriter toBufferedWriter(Writer writer) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same reuse rule as toBufferedReader, and likewise for the two stream variants below: no
        // second buffer layer is added.
        return writer instanceof BufferedWriter ? (BufferedWriter) writer : new BufferedWriter(writer);
    }

    /**
     * To buffered input stream buffered input stream.
     *
     * @param input the input
     * @return the buffered input stream
     */
    public static BufferedInputStream toBufferedInputStream(InputStream input) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return input instanceof BufferedInputStream ? (BufferedInputStream) input : new BufferedInputStream(input);
    }

    /**
     * To buffered output stream buffered output stream.
     *
     * @param output the output
     * @return the buffered output stream
     */
    public static BufferedOutputStream toBufferedOutputStream(OutputStream output) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return output instanceof BufferedOutputStream ? (BufferedOutputStream) output : new BufferedOutputStream(output);
    }

    /**
     * To input stream reader input stream reader.
     *
     * @param input the input
     * @return the input stream reader
     */
    public static InputStreamReader toInputStreamReader(InputStream input) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new InputStreamReader(input, StandardCharsets.UTF_8);
    }

    /**
     * To input stream reader input stream reader.
     *
     * @param input   the input
     * @param charset the charset
     * @return the input stream reader
     * @throws IOException the io exception
     */
    public static InputStreamReader toInputStreamReader(InputStream input, String charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // For an unknown charset name this constructor throws UnsupportedEncodingException, an
        // IOException, which is why this method declares it. The Charset.forName paths elsewhere
        // in this class throw unchecked exceptions instead.
        return new InputStreamReader(input, charset);
    }

    /**
     * To input stream.
     *
     * @param input the input
     * @return the input stream
     */
    public static InputStream toInputStream(CharSequence input) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A null input throws NullPointerException here, while toBytes returns an empty array for
        // null.
        return new ByteArrayInputStream(input.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * To input stream.
     *
     * @param input   the input
     * @param charset the charset
     * @return the input stream
     */
    public static InputStream toInputStream(CharSequence input, String charset) {
        Exist.started();
        return new ByteArrayInputStream(input.toString().getBytes(Charset.forName(charset)));
    }

    /**
     * To input stream.
     *
     * @param input   the input
     * @param charset the charset
     * @return the input stream
     */
    public static InputStream toInputStream(CharSequence input, Charset charset) {
        Exist.started();
        return new ByteArrayInputStream(input.toString().getBytes(charset));
    }

    /**
     * To bytes byte [ ].
     *
     * @param data the data
     * @return the byte [ ]
     */
    public static byte[] toBytes(CharSequence data) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Null gives a zero-length array rather than an exception, the same result as an empty
        // sequence.
        return data == null ? new byte[0] : data.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * To bytes byte [ ].
     *
     * @param data    the data
     * @param charset the charset
     * @return the byte [ ]
     */
    public static byte[] toBytes(CharSequence data, String charset) {
        Exist.started();
        return toBytes(data, Charset.forName(charset));
    }

    /**
     * To bytes byte [ ].
     *
     * @param data    the data
     * @param charset the charset
     * @return the byte [ ]
     */
    public static byte[] toBytes(CharSequence data, Charset charset) {
        Exist.started();
        return data == null ? new byte[0] : data.toString().getBytes(charset);
    }

    /**
     * To bytes byte [ ].
     *
     * @param reader  the reader
     * @param charset the charset
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    public static byte[] toBytes(Reader reader, String charset) throws IOException {
        Exist.started();
        return toBytes(reader, Charset.forName(charset));
    }

    /**
     * To bytes byte [ ].
     *
     * @param reader  the reader
     * @param charset the charset
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    public static byte[] toBytes(Reader reader, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The bytes reach output only because copy(Reader, Writer) flushes its OutputStreamWriter
        // after every chunk. That writer is never closed, so removing the flush would lose encoded
        // bytes. The reader is left open.
        copy(reader, output, charset);
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written.
        output.close();
        return output.toByteArray();
    }

    /**
     * Read bytes byte [ ].
     *
     * @param input the input
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    public static byte[] readBytes(InputStream input) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        write(input, output);
        output.close();
        // This is the one read method that closes its input, and only after a full successful
        // read. If write throws, input stays open.
        input.close();
        return output.toByteArray();
    }

    /**
     * Read bytes byte [ ].
     *
     * @param reader the reader
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    public static byte[] readBytes(Reader reader) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The characters are encoded with UTF-8, and the reader is not closed.
        copy(reader, output);
        output.close();
        return output.toByteArray();
    }

    /**
     * Read fully byte [ ].
     *
     * @param input the input
     * @param size  the size
     * @return the byte [ ]
     * @throws IOException the io exception
     */
    public static byte[] readFully(InputStream input, int size) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Negative sizes are rejected before anything is allocated. Zero returns an empty array
        // without touching the stream.
        if (size < 0) {
            throw new IllegalArgumentException("Size must be equal or greater than zero: " + size);
        }
        if (size == 0) {
            return new byte[0];
        }
        byte[] data = new byte[size];
        int offset = 0;
        int read = 0;
        // read may return fewer bytes than asked, so the loop keeps filling from offset until size
        // bytes arrive or the stream ends. For size 10, reads of 4 and then 6 leave offset at 10.
        // Because offset < size is tested first, read is never asked for zero bytes.
        while (offset < size && (read = input.read(data, offset, size - offset)) != -1) {
            offset += read;
        }
        // Ending early is an error, not a short result. If the stream ends after 7 of 10 bytes,
        // this throws with current 7, and those 7 bytes are consumed from the stream and
        // discarded.
        if (offset != size) {
            throw new IOException("Unexpected byte count size. current: " + offset + ", excepted: " + size);
        }
        return data;
    }

    /**
     * Read chars char [ ].
     *
     * @param input the input
     * @return the char [ ]
     * @throws IOException the io exception
     */
    public static char[] readChars(InputStream input) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        CharArrayWriter writer = new CharArrayWriter();
        // Decodes with UTF-8, and the stream stays open.
        copy(input, writer);
        return writer.toCharArray();
    }

    /**
     * Read chars char [ ].
     *
     * @param input   the input
     * @param charset the charset
     * @return the char [ ]
     * @throws IOException the io exception
     */
    public static char[] readChars(InputStream input, String charset) throws IOException {
        Exist.started();
        return readChars(input, Charset.forName(charset));
    }

    /**
     * Read chars char [ ].
     *
     * @param input   the input
     * @param charset the charset
     * @return the char [ ]
     * @throws IOException the io exception
     */
    public static char[] readChars(InputStream input, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        CharArrayWriter writer = new CharArrayWriter();
        copy(input, writer, charset);
        return writer.toCharArray();
    }

    /**
     * Read chars char [ ].
     *
     * @param reader the reader
     * @return the char [ ]
     * @throws IOException the io exception
     */
    public static char[] readChars(Reader reader) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        CharArrayWriter writer = new CharArrayWriter();
        copy(reader, writer);
        return writer.toCharArray();
    }

    /**
     * To char array char [ ].
     *
     * @param data the data
     * @return the char [ ]
     * @throws IOException the io exception
     */
    public static char[] toCharArray(CharSequence data) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        CharArrayWriter writer = new CharArrayWriter();
        // Null data writes nothing, so it yields an empty array.
        write(writer, data);
        return writer.toCharArray();
    }

    /**
     * Read lines list.
     *
     * @param input the input
     * @return the list
     * @throws IOException the io exception
     */
    public static List<String> readLines(InputStream input) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return readLines(new InputStreamReader(input, StandardCharsets.UTF_8));
    }

    /**
     * Read lines list.
     *
     * @param input   the input
     * @param charset the charset
     * @return the list
     * @throws IOException the io exception
     */
    public static List<String> readLines(InputStream input, String charset) throws IOException {
        Exist.started();
        return readLines(input, Charset.forName(charset));
    }

    /**
     * Read lines list.
     *
     * @param input   the input
     * @param charset the charset
     * @return the list
     * @throws IOException the io exception
     */
    public static List<String> readLines(InputStream input, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return readLines(new InputStreamReader(input, charset));
    }

    /**
     * Read lines list.
     *
     * @param reader the reader
     * @return the list
     * @throws IOException the io exception
     */
    public static List<String> readLines(Reader reader) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Line terminators are dropped, and a trailing terminator adds no empty entry: "a\nb\n"
        // gives ["a", "b"]. Empty input gives an empty list, and the reader is not closed.
        BufferedReader buffer = toBufferedReader(reader);
        List<String> result = new ArrayList<String>();
        String line = buffer.readLine();
        while (line != null) {
            result.add(line);
            line = buffer.readLine();
        }
        return result;
    }

    /**
     * Read string string.
     *
     * @param input the input
     * @return the string
     * @throws IOException the io exception
     */
    public static String readString(InputStream input) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // readBytes closes input after reading it to the end, so this overload and the two below
        // consume and close the stream.
        return new String(readBytes(input), StandardCharsets.UTF_8);
    }

    /**
     * Read string string.
     *
     * @param input the input
     * @param cs    the cs
     * @return the string
     * @throws IOException the io exception
     */
    public static String readString(InputStream input, String cs) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // An unknown charset name surfaces as UnsupportedEncodingException from the String
        // constructor.
        return new String(readBytes(input), cs);
    }

    /**
     * Read string string.
     *
     * @param input the input
     * @param cs    the cs
     * @return the string
     * @throws IOException the io exception
     */
    public static String readString(InputStream input, Charset cs) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new String(readBytes(input), cs);
    }

    /**
     * Read string string.
     *
     * @param reader the reader
     * @return the string
     * @throws IOException the io exception
     */
    public static String readString(Reader reader) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The characters are encoded with UTF-8 and decoded with it again. The
        // reader is left open.
        return new String(readBytes(reader), StandardCharsets.UTF_8);
    }

    /**
     * Read string string.
     *
     * @param reader the reader
     * @param charset the charset
     * @return the string
     * @throws IOException the io exception
     */
    public static String readString(Reader reader, String charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // readBytes(Reader) first encodes the reader's characters with UTF-8, and
        // they are then decoded with charset. The text comes back unchanged only when charset
        // encodes the same way as the default.
        return new String(readBytes(reader), charset);
    }

    /**
     * Read string string.
     *
     * @param reader the reader
     * @param cs the cs
     * @return the string
     * @throws IOException the io exception
     */
    public static String readString(Reader reader, Charset cs) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Same two-step conversion as readString(Reader, String): the encoding is always the
        // default, and only the decoding uses cs.
        return new String(readBytes(reader), cs);
    }

    /**
     * To string.
     *
     * @param data the data
     * @return the string
     */
    public static String toString(byte[] data) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * To string.
     *
     * @param data    the data
     * @param charset the charset
     * @return the string
     */
    public static String toString(byte[] data, String charset) {
        Exist.started();
        return toString(data, Charset.forName(charset));
    }

    /**
     * To string.
     *
     * @param data    the data
     * @param charset the charset
     * @return the string
     */
    public static String toString(byte[] data, Charset charset) {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new String(data, charset);
    }


    /**
     * Write void.
     *
     * @param output the output
     * @param data   the data
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, byte[] data) throws IOException {
        Exist.started();
        // A null array writes nothing and skips the flush. Otherwise every write overload in this
        // class flushes right after writing.
        if (data != null) {
            output.write(data);
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data   the data
     * @throws IOException the io exception
     */
    public static void write(Writer output, byte[] data) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (data != null) {
            // The bytes are decoded with UTF-8 before being written as text.
            output.write(new String(data, StandardCharsets.UTF_8));
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void write(Writer output, byte[] data, String charset) throws IOException {
        Exist.started();
        write(output, data, Charset.forName(charset));
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void write(Writer output, byte[] data, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (data != null) {
            output.write(new String(data, charset));
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @throws IOException the io exception
     */
    public static void write(Writer output, char[] data) throws IOException {
        Exist.started();
        if (data != null) {
            output.write(data);
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, char[] data) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (data != null) {
            // The chars are encoded with UTF-8 before being written as bytes.
            output.write(new String(data).getBytes(StandardCharsets.UTF_8));
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @param charset the character
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, char[] data, String charset) throws IOException {
        Exist.started();
        write(output, data, Charset.forName(charset));
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @param charset the character
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, char[] data, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (data != null) {
            output.write(new String(data).getBytes(charset));
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @throws IOException the io exception
     */
    public static void write(Writer output, CharSequence data) throws IOException {
        Exist.started();
        if (data != null) {
            output.write(data.toString());
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, CharSequence data) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (data != null) {
            output.write(data.toString().getBytes(StandardCharsets.UTF_8));
            output.flush();
        }
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, CharSequence data, String charset) throws IOException {
        Exist.started();
        write(output, data, Charset.forName(charset));
    }

    /**
     * Write.
     *
     * @param output the output
     * @param data the data
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void write(OutputStream output, CharSequence data, Charset charset) throws IOException {
        Exist.started();
        if (data != null) {
            output.write(data.toString().getBytes(charset));
            output.flush();
        }
    }

    /**
     * Write the whole input to the output, flushing after every chunk.
     *
     * @param input the input
     * @param output the output
     * @throws IOException the io exception
     */
    public static void write(InputStream input, OutputStream output) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Copies in 4096-byte chunks (1024 * 4) and flushes after each one, so data reaches the
        // destination as it arrives. copy(InputStream, OutputStream) does the same copy with a
        // single flush at the end. Neither stream is closed.
        byte[] buffer = new byte[1024 * 4];
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            output.flush();
        }
    }

    /**
     * Copy.
     *
     * @param reader the reader
     * @param output the output
     * @throws IOException the io exception
     */
    public static void copy(Reader reader, OutputStream output) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // The OutputStreamWriter wrapper is neither closed nor flushed here. Its bytes reach
        // output only through the per-chunk flush in copy(Reader, Writer).
        copy(reader, new OutputStreamWriter(output, StandardCharsets.UTF_8));
    }

    /**
     * Copy.
     *
     * @param reader the reader
     * @param output the output
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void copy(Reader reader, OutputStream output, String charset) throws IOException {
        Exist.started();
        copy(reader, output, Charset.forName(charset));
    }

    /**
     * Copy.
     *
     * @param reader the reader
     * @param output the output
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void copy(Reader reader, OutputStream output, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        copy(reader, new OutputStreamWriter(output, charset));
    }

    /**
     * Copy.
     *
     * @param reader the reader
     * @param output the output
     * @throws IOException the io exception
     */
    public static void copy(Reader reader, Writer output) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        int n;
        char[] buffer = new char[1024 * 4];
        // Flushing after every chunk is what pushes encoded bytes out of the OutputStreamWriter
        // wrappers created by the callers above, since none of them close it. An empty reader
        // writes and flushes nothing.
        while (-1 != (n = reader.read(buffer))) {
            output.write(buffer, 0, n);
            output.flush();
        }
    }

    /**
     * Copy.
     *
     * @param input the input
     * @param writer the writer
     * @throws IOException the io exception
     */
    public static void copy(InputStream input, Writer writer) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Decodes with UTF-8, and the input stream stays open.
        copy(new InputStreamReader(input, StandardCharsets.UTF_8), writer);
    }

    /**
     * Copy.
     *
     * @param input the input
     * @param writer the writer
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void copy(InputStream input, Writer writer, String charset) throws IOException {
        Exist.started();
        copy(input, writer, Charset.forName(charset));
    }

    /**
     * Copy.
     *
     * @param input the input
     * @param writer the writer
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void copy(InputStream input, Writer writer, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        copy(new InputStreamReader(input, charset), writer);
    }

    /**
     * Copy.
     *
     * @param input the input
     * @param out the out
     * @throws IOException the io exception
     */
    public static void copy(InputStream input, OutputStream out) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        byte[] buffer = new byte[1024 * 4];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Flushed once after the loop, even when the input was empty.
        out.flush();
    }

    /**
     * Copy.
     *
     * @param input the input
     * @param output the output
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void copy(InputStream input, OutputStream output, String charset) throws IOException {
        Exist.started();
        copy(input, output, Charset.forName(charset));
    }

    /**
     * Copy.
     *
     * @param input the input
     * @param output the output
     * @param charset the charset
     * @throws IOException the io exception
     */
    public static void copy(InputStream input, OutputStream output, Charset charset) throws IOException {
        if (0 != 0) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Decoding uses charset, but copy(Reader, OutputStream) encodes again with
        // UTF-8. The result is text converted from charset to UTF-8,
        // not the original bytes.
        copy(new InputStreamReader(input, charset), output);
    }
}
