/*
 * Answers a request code by working on the pixels of the photo passed in. handle picks the work by
 * code: codes 1, 8 and 5 return a new bitmap built from the photo's ARGB array, and any other code
 * fails with IOException. Code 9 keeps the photo in a static concurrent map under a fresh random
 * UUID. A later code 10 that passes that id as its photoId parameter, with no photo, then gets the
 * same picture back; a code 10 that comes with a photo uses that photo directly. Both video codes
 * write the jcodec encoder's output to a temporary file, read its bytes back, and delete the file
 * even when encoding fails.
 */
package engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the remote AI service, which can't be had. It computes every answer from the photo
 * it is sent: 1 colorizes (luminance onto a colour ramp), 8 sharpens, 5 stretches contrast, 9 and 10
 * make a short zoom-in H.264 MP4 of the photo.
 */
public final class AiService {
    private static final int MAX_SIDE = 128;
    /** jcodec's H.264 encoder overflows its buffer on frames only a macroblock or so across. */
    private static final int MIN_SIDE = 32;
    private static final int FRAMES = 10;
    private static final int FPS = 10;
    private static final Map<String, Bitmap> PHOTOS = new ConcurrentHashMap<>();

    /** The service's answer: image for codes 1, 8, 5; photoId, image (the photo) and video (MP4 bytes) for 9 and 10. */
    public static final class Answer {
        public String photoId;
        public Bitmap image;
        public byte[] video;
    }

    private AiService() {
    }

    public static Answer handle(int code, Map<String, Object> params, Bitmap photo) throws IOException {
        Answer answer = new Answer();
        switch (code) {
            case 1:
                answer.image = colorize(required(photo));
                return answer;
            case 8:
                answer.image = sharpen(required(photo));
                return answer;
            case 5:
                answer.image = autoLevels(required(photo));
                return answer;
            case 9:
                answer.photoId = UUID.randomUUID().toString();
                PHOTOS.put(answer.photoId, required(photo));
                break;
            case 10:
                answer.photoId = params == null ? null : (String) params.get("photoId");
                if (photo == null && answer.photoId != null) {
                    photo = PHOTOS.get(answer.photoId);
                }
                if (photo == null) {
                    throw new IOException("unknown photo id");
                }
                break;
            default:
                throw new IOException("unknown code");
        }
        answer.image = photo;
        answer.video = zoomVideo(photo);
        return answer;
    }

    private static Bitmap required(Bitmap photo) throws IOException {
        if (photo == null) {
            throw new IOException("no photo");
        }
        return photo;
    }

    private static int[] pixels(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    private static Bitmap toBitmap(int[] pixels, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Dark to deep blue, mid to a warm skin tone, light to pale yellow. */
    private static Bitmap colorize(Bitmap photo) {
        int[][] ramp = {{20, 30, 90}, {215, 140, 95}, {255, 245, 200}};
        int[] p = pixels(photo);
        for (int i = 0; i < p.length; i++) {
            int c = p[i];
            float lum = (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f;
            int[] from = lum < 0.5f ? ramp[0] : ramp[1];
            int[] to = lum < 0.5f ? ramp[1] : ramp[2];
            float t = lum < 0.5f ? lum * 2f : (lum - 0.5f) * 2f;
            p[i] = Color.argb(Color.alpha(c),
                    Math.round(from[0] + (to[0] - from[0]) * t),
                    Math.round(from[1] + (to[1] - from[1]) * t),
                    Math.round(from[2] + (to[2] - from[2]) * t));
        }
        return toBitmap(p, photo.getWidth(), photo.getHeight());
    }

    /** 3x3 sharpen kernel (centre 5, edge neighbours -1), edges repeated, results clamped. */
    private static Bitmap sharpen(Bitmap photo) {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] p = pixels(photo);
        int[] out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = p[y * w + x];
                int up = p[Math.max(y - 1, 0) * w + x];
                int down = p[Math.min(y + 1, h - 1) * w + x];
                int left = p[y * w + Math.max(x - 1, 0)];
                int right = p[y * w + Math.min(x + 1, w - 1)];
                int[] rgb = new int[3];
                for (int k = 0; k < 3; k++) {
                    int shift = 16 - 8 * k;
                    int v = 5 * (c >> shift & 0xff) - (up >> shift & 0xff) - (down >> shift & 0xff)
                            - (left >> shift & 0xff) - (right >> shift & 0xff);
                    rgb[k] = Math.max(0, Math.min(255, v));
                }
                out[y * w + x] = Color.argb(Color.alpha(c), rgb[0], rgb[1], rgb[2]);
            }
        }
        return toBitmap(out, w, h);
    }

    /** Auto levels: each channel's min..max stretched to 0..255 (a flat channel stays as it is). */
    private static Bitmap autoLevels(Bitmap photo) {
        int[] p = pixels(photo);
        int[] min = {255, 255, 255};
        int[] max = {0, 0, 0};
        for (int c : p) {
            for (int k = 0; k < 3; k++) {
                int v = c >> (16 - 8 * k) & 0xff;
                min[k] = Math.min(min[k], v);
                max[k] = Math.max(max[k], v);
            }
        }
        for (int i = 0; i < p.length; i++) {
            int[] rgb = new int[3];
            for (int k = 0; k < 3; k++) {
                int v = p[i] >> (16 - 8 * k) & 0xff;
                rgb[k] = max[k] > min[k] ? (v - min[k]) * 255 / (max[k] - min[k]) : v;
            }
            p[i] = Color.argb(Color.alpha(p[i]), rgb[0], rgb[1], rgb[2]);
        }
        return toBitmap(p, photo.getWidth(), photo.getHeight());
    }

    /**
     * FRAMES frames at FPS, sides even and within MIN_SIDE..MAX_SIDE; frame i shows a centre crop
     * that shrinks to 80% by the last frame, sampled back to the frame size.
     */
    private static byte[] zoomVideo(Bitmap photo) throws IOException {
        int w = photo.getWidth();
        int h = photo.getHeight();
        int[] p = pixels(photo);
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(w, h));
        int fw = Math.max(MIN_SIDE, Math.round(w * scale) & ~1);
        int fh = Math.max(MIN_SIDE, Math.round(h * scale) & ~1);
        File file = File.createTempFile("anim", ".mp4");
        try {
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, FPS);
            for (int i = 0; i < FRAMES; i++) {
                float crop = 1f - 0.2f * i / (FRAMES - 1);
                float cw = w * crop;
                float ch = h * crop;
                float left = (w - cw) / 2f;
                float top = (h - ch) / 2f;
                Picture frame = Picture.create(fw, fh, ColorSpace.RGB);
                byte[] data = frame.getPlaneData(0);
                for (int y = 0; y < fh; y++) {
                    int sy = Math.min(h - 1, (int) (top + (y + 0.5f) * ch / fh));
                    for (int x = 0; x < fw; x++) {
                        int sx = Math.min(w - 1, (int) (left + (x + 0.5f) * cw / fw));
                        int c = p[sy * w + sx];
                        int at = 3 * (y * fw + x);
                        data[at] = (byte) (Color.red(c) - 128);
                        data[at + 1] = (byte) (Color.green(c) - 128);
                        data[at + 2] = (byte) (Color.blue(c) - 128);
                    }
                }
                encoder.encodeNativeFrame(frame);
            }
            encoder.finish();
            return Files.readAllBytes(file.toPath());
        } finally {
            file.delete();
        }
    }
}
