/*
 * Tests the artwork DAO on the app's shared Room database. setUp clears every table and inserts
 * three artworks: two from one component sharing an image URI, and one of those two with no date
 * or intent. Every DAO call is submitted to one worker and awaited. The tests cover id assignment,
 * round trips of component names, URIs, dates and intents, and deletes by row, URI and component.
 * They also cover newest-first queries, null keys, a join against the sources table, and a
 * LiveData that follows the latest row.
 */
package com.welrovan.auto.wallpaper.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The artwork DAO on the database the app opens; Room refuses the main thread, so calls run on io. */
@RunWith(RobolectricTestRunner.class)
public class ArtworkDaoTest {
    /**
     * Two source components; deletes, counts and the sources join are keyed on them.
     */
    private static final ComponentName GALLERY = new ComponentName("com.art.gallery", "com.art.gallery.Source");
    private static final ComponentName FEED = new ComponentName("com.art.feed", "com.art.feed.Source");

    /**
     * A single worker runs the calls one at a time in submission order, so a test's steps never
     * overlap.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private WallpaperDatabase database;
    private ArtworkDao dao;
    private Artwork starry;
    private Artwork lilies;
    private Artwork sketch;

    @Before
    public void setUp() throws Exception {
        // getInstance gives the app's shared database, so rows left by other tests remain until
        // cleared below.
        database = WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication());
        dao = database.artworkDao();
        // Tables are cleared first so that each test starts from exactly the three rows inserted
        // next.
        off(() -> { database.clearAllTables(); return null; });
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://art.example/starry"));
        // Dates of 2000, 3000 and none make the newest-first order lilies, starry, sketch; sketch
        // shares starry's component and image URI.
        starry = insert(art(GALLERY, "content://art/1", "Starry Night", "Van Gogh", "t1", new Date(2000L), view));
        lilies = insert(art(FEED, "content://art/2", "Water Lilies", "Monet", "t2", new Date(3000L), null));
        sketch = insert(art(GALLERY, "content://art/1", "Sketch", "Van Gogh", "t3", null, null));
    }

    @After
    public void tearDown() {
        // Stops the worker so that its thread does not outlive the test.
        io.shutdown();
    }

    @Test
    public void insertGivesNewIdsAndDeleteRemovesTheRow() throws Exception {
        // Ids are assigned on insert and grow in insertion order.
        assertTrue(starry.id > 0 && lilies.id > starry.id);
        Artwork read = off(() -> dao.getById(starry.id));
        assertEquals(GALLERY, read.sourceComponentName);
        assertEquals(new Date(2000L), read.dateAdded);
        // Intents are compared by their URI form, because Intent does not define value equality.
        assertEquals(starry.viewIntent.toUri(Intent.URI_INTENT_SCHEME), read.viewIntent.toUri(Intent.URI_INTENT_SCHEME));
        off(() -> { dao.delete(starry); return null; });
        assertNull(off(() -> dao.getById(starry.id)));
        assertEquals(2, off(() -> dao.getAll()).size());
    }

    @Test
    public void deletesByImageUriAndAComponentsArtworksExceptTheIdsGiven() throws Exception {
        off(() -> { dao.deleteByImageUri(Uri.parse("content://art/2")); return null; });
        // Only lilies used that URI, so the two gallery artworks remain, newest first.
        assertEquals(ids(starry, sketch), ids(off(() -> dao.getAll())));
        Artwork kept = insert(art(GALLERY, "content://art/3", "Kept", null, null, new Date(4000L), null));
        // Of the gallery rows, only the listed ids survive, so starry is removed while kept and
        // sketch stay.
        off(() -> { dao.deleteFromComponentExcept(GALLERY, Arrays.asList(kept.id, sketch.id)); return null; });
        assertEquals(ids(kept, sketch), ids(off(() -> dao.getAll())));
    }

    @Test
    public void readsNewestFirstByComponentUriTokenAndSearch() throws Exception {
        // Order is by date descending, with the dateless sketch last.
        assertEquals(ids(lilies, starry, sketch), ids(off(() -> dao.getAll())));
        assertEquals(lilies.id, off(() -> dao.getLatest()).id);
        assertEquals(ids(starry, sketch), ids(off(() -> dao.getByComponent(GALLERY))));
        assertEquals(ids(starry, sketch), ids(off(() -> dao.getByImageUri(Uri.parse("content://art/1")))));
        assertEquals(ids(lilies), ids(off(() -> dao.getByToken("t2"))));
        // The URI and the id list must both match: starry has the URI but is not listed, and
        // lilies is listed but has another URI.
        assertEquals(ids(sketch), ids(off(() -> dao.getByImageUriAndIds(Uri.parse("content://art/1"), Arrays.asList(sketch.id, lilies.id)))));
        assertEquals(ids(starry), ids(off(() -> dao.getByTokenAndIds("t1", Arrays.asList(starry.id, sketch.id)))));
        // The pattern is passed as a SQL LIKE pattern, so the caller supplies the % wildcards; one
        // call matches a byline and the other a title.
        assertEquals(ids(starry, sketch), ids(off(() -> dao.search("%Gogh%"))));
        assertEquals(ids(lilies), ids(off(() -> dao.search("Water%"))));
        assertEquals(1, (int) off(() -> dao.countByComponent(GALLERY)));
        // The cursor is closed by try-with-resources, and the column is looked up by name.
        try (Cursor cursor = off(() -> dao.queryByComponent(FEED))) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Water Lilies", cursor.getString(cursor.getColumnIndexOrThrow("title")));
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void anArtworkWithNoDateOrIntentReadsBackWithout() throws Exception {
        Artwork read = off(() -> dao.getById(sketch.id));
        assertEquals("Sketch", read.title);
        assertNull(read.dateAdded);
        assertNull(read.viewIntent);
    }

    @Test
    public void nullOrUnknownKeysFindAndDeleteNothing() throws Exception {
        // An artwork that was never inserted matches no row, so nothing is deleted.
        off(() -> { dao.delete(art(GALLERY, null, null, null, null, null, null)); return null; });
        off(() -> { dao.deleteByImageUri(null); return null; });
        // With a null in the keep list, SQL NOT IN is never true, so none of the component's rows
        // is deleted.
        off(() -> { dao.deleteFromComponentExcept(GALLERY, Arrays.asList(starry.id, null)); return null; });
        assertEquals(3, off(() -> dao.getAll()).size());
        assertNull(off(() -> dao.getById(999L)));
        // Null keys match no row in SQL, so these queries return empty lists.
        assertEquals(0, off(() -> dao.getByImageUri(null)).size());
        assertEquals(0, off(() -> dao.getByToken(null)).size());
        assertEquals(0, off(() -> dao.getByTokenAndIds(null, Collections.singletonList(starry.id))).size());
        assertEquals(0, (int) off(() -> dao.countByComponent(new ComponentName("no.such", "no.such.Source"))));
        off(() -> { database.clearAllTables(); return null; });
        // On an empty table getLatest returns null.
        assertNull(off(() -> dao.getLatest()));
    }

    @Test
    public void latestWithSourceSkipsArtworksWhoseComponentHasNoSource() throws Exception {
        // The clear in setUp emptied the sources table, so no artwork has a source yet.
        assertNull(off(() -> dao.getLatestWithSource()));
        // The source row is written with raw SQL on the open helper, keyed by the component's
        // flattened short name.
        database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO sources (component_name, supportsNextArtwork, commands) VALUES (?, ?, ?)",
                new Object[] {GALLERY.flattenToShortString(), 1, "[\"next\"]"});
        // Lilies is newer but belongs to FEED, so the newest artwork with a source is starry.
        assertEquals(starry.id, off(() -> dao.getLatestWithSource()).artwork.id);
    }

    @Test
    public void liveLatestFollowsTheTable() throws Exception {
        // The assertions show that this LiveData carries the single latest artwork, not a list.
        LiveData<Artwork> live = dao.getAllLive();
        List<Long> seen = new ArrayList<>();
        // observeForever needs no lifecycle; the observer records each emitted id, or null.
        live.observeForever(artwork -> seen.add(artwork == null ? null : artwork.id));
        awaitLast(seen, lilies.id);
        Artwork newest = insert(art(FEED, "content://art/4", "Newest", null, null, new Date(5000L), null));
        awaitLast(seen, newest.id);
        off(() -> { dao.delete(newest); return null; });
        // Deleting the newest row makes the live value fall back to lilies.
        awaitLast(seen, lilies.id);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, draining the main looper where LiveData delivers,
     * until the last seen id matches.
     */
    private void awaitLast(List<Long> seen, Long id) throws InterruptedException {
        for (int i = 0; i < 500 && (seen.isEmpty() || !id.equals(seen.get(seen.size() - 1))); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(id, seen.get(seen.size() - 1));
    }

    /**
     * Submits the call to the worker and blocks for its result; a failure inside is rethrown
     * wrapped in ExecutionException.
     */
    private <T> T off(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    /**
     * Stores the id Room returns on the same object, so tests can compare it with later reads.
     */
    private Artwork insert(Artwork artwork) throws Exception {
        artwork.id = off(() -> dao.insert(artwork));
        return artwork;
    }

    /**
     * Builds an unsaved artwork with a fixed attribution; a null uri string gives a null imageUri
     * instead of being parsed.
     */
    private static Artwork art(ComponentName component, String uri, String title, String byline, String token,
            Date date, Intent intent) {
        Artwork artwork = new Artwork();
        artwork.sourceComponentName = component;
        artwork.imageUri = uri == null ? null : Uri.parse(uri);
        artwork.title = title;
        artwork.byline = byline;
        artwork.attribution = "Museum";
        artwork.token = token;
        artwork.dateAdded = date;
        artwork.viewIntent = intent;
        return artwork;
    }

    private static List<Long> ids(Artwork... artworks) {
        List<Long> ids = new ArrayList<>();
        for (Artwork artwork : artworks) {
            ids.add(artwork.id);
        }
        return ids;
    }

    /**
     * Maps a query result to its ids in the same order, for list comparison.
     */
    private static List<Long> ids(List<Artwork> artworks) {
        return ids(artworks.toArray(new Artwork[0]));
    }
}
