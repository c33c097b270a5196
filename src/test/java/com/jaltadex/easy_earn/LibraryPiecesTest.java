/*
 * Exercises small library classes directly, without launching any screen: option sets and their
 * digests, HTTP error messages, a table-driven interpolator, a pooled bitmap factory, a task that
 * reads stored work specs into a tracker, and two chart renderers. The helpers only assemble
 * inputs. Every test builds fresh objects, so no state carries from one test to the next.
 */
package com.jaltadex.easy_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.debug.NoOpCloseableReferenceLeakTracker;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.memory.DummyBitmapPool;
import com.facebook.imagepipeline.memory.LruBitmapPool;
import com.facebook.imagepipeline.memory.NoOpPoolStatsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.security.MessageDigest;

import app.animation.LookupInterpolator;
import app.engine.HttpException;
import app.engine.Option;
import app.engine.Options;
import app.image.pool.PooledBitmapFactory;
import app.work.ForegroundUpdateTask;
import chart.renderer.ChartRenderer;
import chart.renderer.GridRenderer;
import chartcore.Viewport;
import data.DataModel;
import format.LabelFormatter;
import grid.GridModel;
import series.ChartSeries;
import w1.WorkSpec;
import w1.WorkSpecDaoImpl;

/** The library pieces in app/engine, app/animation, app/image/pool, app/work and chart/renderer. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    /**
     * Feeds the key and then the value, narrowed to one byte, into the digest, so the expected
     * digest below can be rebuilt by hand; every value the tests digest is below 128.
     */
    private static final Option.Updater<Integer> WRITE = (key, value, digest) -> {
        digest.update(key);
        digest.update(value.byteValue());
    };

    /**
     * Writes straight into the public values map, which is how a null value gets stored in a later
     * test.
     */
    private static Options options(Option<Integer> option, Integer value) {
        Options options = new Options();
        options.values.put(option, value);
        return options;
    }

    @Test
    public void optionsLookUpCompareAndDigestByValues() throws Exception {
        Option<Integer> a = new Option<>("a", 1, WRITE);
        Option<Integer> b = new Option<>("b", 2, WRITE);
        Options options = options(b, 7);
        // c is made by Option.of and adds no bytes to the expected digest below.
        options.values.put(Option.of("c", 9), 9);
        Options copy = new Options();
        copy.putAll(options);
        copy.values.put(a, 3);
        // A separate key object named b, with another default, still finds the stored 7, so lookup
        // matches equal keys rather than the same instance, and a stored value wins over the
        // default.
        assertEquals(Integer.valueOf(7), copy.get(Option.of("b", 0)));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        copy.updateDigest(digest);
        MessageDigest expected = MessageDigest.getInstance("SHA-256");
        // Expected bytes are key a then byte 3, then key b then byte 7; a comes first even though
        // copy received b before a.
        expected.update("a".getBytes("UTF-8"));
        expected.update((byte) 3);
        expected.update("b".getBytes("UTF-8"));
        expected.update((byte) 7);
        assertTrue(MessageDigest.isEqual(expected.digest(), digest.digest()));
        // Once options also holds a=3, both sets contain a=3, b=7 and c=9, so they must be equal
        // with equal hash codes.
        options.values.put(a, 3);
        assertEquals(options, copy);
        assertEquals(options.hashCode(), copy.hashCode());
        assertEquals("Http request failed with status code: 404", new HttpException(404).getMessage());
    }

    @Test
    public void optionKeyCheckDefaultsStoredNullValueEqualityAndMessages() {
        assertEquals("Must not be null or empty",
                assertThrows(IllegalArgumentException.class, () -> Option.of("", 1)).getMessage());
        assertThrows(IllegalArgumentException.class, () -> Option.of(null, 1));
        Option<Integer> a = new Option<>("a", 5, WRITE);
        assertEquals(Integer.valueOf(5), new Options().get(a));
        // A stored null comes back as null and is not replaced by the default, so an absent value
        // and a null value differ.
        assertNull(options(a, null).get(a));
        assertNotEquals(options(a, 1), options(a, 2));
        assertNotEquals(options(a, 1), options(new Option<>("b", 5, WRITE), 1));
        assertEquals("Not found", new HttpException("Not found", 404).getMessage());
        assertEquals("timeout", new HttpException("timeout").getMessage());
    }

    @Test
    public void lookupInterpolatorClampsAndInterpolatesLinearly() {
        // Five values split the input range into four equal steps of 0.25, and the expectations
        // match straight-line interpolation between neighbours: 0.6 × 4 = 2.4 lies 40% of the way
        // from 0.5 to 0.9, giving 0.66; 0.875 × 4 = 3.5 lies halfway from 0.9 to 1, giving 0.95.
        // Inputs below 0 or above 1 clamp to the first and last values.
        LookupInterpolator interpolator = new LookupInterpolator(new float[]{0f, 0.1f, 0.5f, 0.9f, 1f}) {
        };
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(0f, interpolator.getInterpolation(0f), 0f);
        assertEquals(0.1f, interpolator.getInterpolation(0.25f), 1e-6f);
        assertEquals(0.66f, interpolator.getInterpolation(0.6f), 1e-6f);
        assertEquals(0.95f, interpolator.getInterpolation(0.875f), 1e-6f);
        assertEquals(1f, interpolator.getInterpolation(1f), 0f);
        assertEquals(1f, interpolator.getInterpolation(3f), 0f);
    }

    private static PooledBitmapFactory factory(BitmapPool pool) {
        return new PooledBitmapFactory(pool, new CloseableReferenceFactory(new NoOpCloseableReferenceLeakTracker()));
    }

    @Test
    public void pooledBitmapIsReconfiguredAndReleasedToThePool() {
        LruBitmapPool pool = new LruBitmapPool(1 << 20, 1 << 20, NoOpPoolStatsTracker.getInstance(),
                NoOpMemoryTrimmableRegistry.getInstance());
        // 50 × 100 pixels at 4 bytes is 20,000 bytes, the same as the 100 × 50 bitmap requested
        // next, so the pool can hand this object back reshaped.
        Bitmap pooled = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
        pool.release(pooled);
        CloseableReference<Bitmap> reference = factory(pool).createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        assertSame(pooled, reference.get());
        assertEquals(100, pooled.getWidth());
        assertEquals(50, pooled.getHeight());
        // Closing the reference returns the bitmap to the pool, where a 20,000-byte lookup finds
        // the same object.
        reference.close();
        assertSame(pooled, pool.get(20000));
    }

    @Test
    public void pooledBitmapTooSmallFailsTheCheck() {
        // Every get returns a 10 × 10 bitmap of 400 bytes, far short of the 20,000 that a 100 × 50
        // ARGB_8888 bitmap needs, so the factory must throw.
        BitmapPool pool = new DummyBitmapPool() {
            @Override
            public Bitmap get(int size) {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }
        };
        assertThrows(IllegalArgumentException.class,
                () -> factory(pool).createBitmap(100, 50, Bitmap.Config.ARGB_8888));
    }

    /**
     * Builds a new database on each call, inserts the specs through the object database.q()
     * returns, runs the task on the calling thread through run(), and returns the tracker so the
     * test sees what the task recorded.
     */
    private static a_2 runTask(String id, WorkSpec... specs) {
        WorkDatabase database = new WorkDatabase();
        for (WorkSpec spec : specs) {
            ((WorkSpecDaoImpl) database.q()).insertWorkSpec(spec);
        }
        a_2 tracker = new a_2();
        new ForegroundUpdateTask(tracker, database, id).run();
        return tracker;
    }

    @Test
    public void runningWorkSpecIsTrackedAndConstraintsUpdated() {
        WorkSpec running = new WorkSpec("sync", true);
        a_2 tracker = runTask("sync", running, new WorkSpec("other", true));
        // Only the spec with the requested id is recorded; "other" is ignored although its flag
        // matches, and k.workSpecs must be the same set object as j, not a copy.
        assertSame(running, tracker.i.get("sync"));
        assertEquals(1, tracker.i.size());
        assertTrue(tracker.j.size() == 1 && tracker.j.contains(running));
        assertSame(tracker.j, tracker.k.workSpecs);
    }

    @Test
    public void unknownIdOrStoppedWorkSpecChangesNothing() {
        // An id with no stored spec and a spec created with false both leave the tracker as it was
        // built: nothing recorded and k.workSpecs still null.
        for (a_2 tracker : new a_2[]{runTask("missing", new WorkSpec("sync", true)),
                runTask("stopped", new WorkSpec("stopped", false))}) {
            assertTrue(tracker.i.isEmpty() && tracker.j.isEmpty());
            assertNull(tracker.k.workSpecs);
        }
    }

    @Test
    public void chartLabelIsDrawnAndGridPaintsBuiltForAViewport() {
        ChartRenderer renderer = new ChartRenderer(new DataModel(), new Viewport()) {
            @Override
            public void drawData(Canvas canvas, ChartSeries[] series) {
            }

            @Override
            public void drawGrid(Canvas canvas) {
            }

            @Override
            public void drawAxis(Canvas canvas) {
            }

            @Override
            public void drawOverlay(Canvas canvas) {
            }
        };
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Robolectric's canvas records drawn text, so the test reads back what drawLabel produced:
        // 2.5 formatted as "2.5" at (40, 60) in red.
        renderer.drawLabel(canvas, new LabelFormatter(), 2.5f, null, 0, 40f, 60f, Color.RED);
        ShadowCanvas.TextHistoryEvent drawn = shadowOf(canvas).getDrawnTextEvent(0);
        assertEquals("2.5", drawn.text);
        assertEquals(40f, drawn.x, 0f);
        assertEquals(60f, drawn.y, 0f);
        assertEquals(Color.RED, drawn.paint.getColor());
        GridRenderer grid = new GridRenderer(new Viewport(), new GridModel()) {
        };
        // Masking with 0xFFFFFF compares only the RGB part, since the grid paint's alpha is 90 and
        // not the full alpha of Color.GRAY.
        assertEquals(Color.GRAY & 0xFFFFFF, grid.gridPaint.getColor() & 0xFFFFFF);
        assertEquals(90, grid.gridPaint.getAlpha());
        assertEquals(Color.BLACK, grid.axisPaint.getColor());
        assertTrue(grid.fillPaint != null && grid.strokePaint != null);
    }

    @Test
    public void gridRendererWithNullViewportBuildsNoPaints() {
        GridRenderer grid = new GridRenderer(null, new GridModel()) {
        };
        assertTrue(grid.fillPaint == null && grid.gridPaint == null && grid.axisPaint == null
                && grid.strokePaint == null);
    }
}
