// Stand-in: files the server replacement builds for the app (see BackendServer).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the stand-in backend (see BackendServer): builds the files it serves in place of the
 * app's media hosts: solid-colour PNG placeholders, silent MP3 audio, an empty MP4 container,
 * zip packages and plain HTML pages.
 */
final class Media {

    private Media() {
    }

    /** A solid-colour PNG; the colour is taken from the name so each picture looks different. */
    static byte[] png(String name) {
        int w = 96, h = 64;
        int c = name.hashCode();
        byte r = (byte) (64 + ((c >> 16) & 0x7f)), g = (byte) (64 + ((c >> 8) & 0x7f)), b = (byte) (64 + (c & 0x7f));
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = new byte[13];
        putInt(ihdr, 0, w);
        putInt(ihdr, 4, h);
        ihdr[8] = 8;  // bit depth
        ihdr[9] = 2;  // colour type: RGB
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c, 0, 4);
    }

    private static void putInt(byte[] a, int off, int v) {
        a[off] = (byte) (v >>> 24);
        a[off + 1] = (byte) (v >>> 16);
        a[off + 2] = (byte) (v >>> 8);
        a[off + 3] = (byte) v;
    }

    /**
     * Silent MPEG-1 Layer III audio: 128 kbit/s, 44.1 kHz, mono frames of 417 bytes whose side
     * information and main data are all zero. 38 frames last about one second.
     */
    static byte[] mp3(double seconds) {
        int frames = Math.max(1, (int) Math.round(seconds * 38.28));
        byte[] out = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            int o = f * 417;
            out[o] = (byte) 0xFF;
            out[o + 1] = (byte) 0xFB;
            out[o + 2] = (byte) 0x90;
            out[o + 3] = (byte) 0xC4;
        }
        return out;
    }

    /** An MP4 container (ftyp + moov/mvhd) with no tracks: a valid file of zero duration. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = new byte[24];
        putInt(ftyp, 0, 24);
        ascii(ftyp, 4, "ftyp");
        ascii(ftyp, 8, "isom");
        putInt(ftyp, 12, 0x200);
        ascii(ftyp, 16, "isom");
        ascii(ftyp, 20, "mp41");
        out.write(ftyp, 0, ftyp.length);
        byte[] moov = new byte[116];
        putInt(moov, 0, 116);
        ascii(moov, 4, "moov");
        putInt(moov, 8, 108);
        ascii(moov, 12, "mvhd");
        // version/flags, creation and modification times stay 0
        putInt(moov, 28, 1000);        // timescale
        putInt(moov, 32, 0);           // duration
        putInt(moov, 36, 0x00010000);  // rate 1.0
        moov[40] = 1;                  // volume 1.0
        int m = 52;                    // after 10 reserved bytes: unity matrix
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) {
            putInt(moov, m, v);
            m += 4;
        }
        putInt(moov, 112, 1);          // next track id
        out.write(moov, 0, moov.length);
        return out.toByteArray();
    }

    private static void ascii(byte[] a, int off, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(b, 0, a, off, b.length);
    }

    /** A zip of the given entries (name -> bytes), in order. */
    static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static byte[] html(String title, List<String> paragraphs) {
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(title))
                .append("</title></head><body><h1>").append(esc(title)).append("</h1>");
        for (String p : paragraphs) {
            sb.append("<p>").append(esc(p)).append("</p>");
        }
        sb.append("</body></html>");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
