/*
 * The SOAP trees are built by hand with ksoap2's SoapObject and SoapPrimitive, so the parser and
 * the response handler can be called directly. The search and download tasks run against the test
 * service that TestUtil starts, and each test waits on the task listener's callback.
 */
package com.cyvalin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.cyvalin.TestUtil;
import com.cyvalin.app.WsIOException;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.network.parser.DictionaryInfoParser;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.network.request.SoapResponseHandler;
import com.cyvalin.network.task.DownloadSoundsTask;
import com.cyvalin.network.task.SearchDictsTask;
import com.cyvalin.util.ImageUtils;
import com.cyvalin.util.LongTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the network jobs rest on: the dictionary list parser, the fault path of the response
 * handler, the search's "search fails" fault, and downloads of files the server lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseRulesTest {

    /**
     * One dictionary item carrying every field the parser reads; the language codes "en" and "de"
     * must come back as ENGLISH and GERMAN.
     */
    private static SoapObject dictionary(long id, String name) {
        SoapObject categories = new SoapObject("", "categories").addProperty("item", new SoapPrimitive("basic"));
        return new SoapObject("", "item").addProperty("id", new SoapPrimitive(String.valueOf(id)))
                .addProperty("creationDate", new SoapPrimitive("1700000000"))
                .addProperty("complexity", new SoapPrimitive("2")).addProperty("privacy", new SoapPrimitive("0"))
                .addProperty("rating", new SoapPrimitive("4")).addProperty("size", new SoapPrimitive("3"))
                .addProperty("author", new SoapPrimitive("Eva")).addProperty("name", new SoapPrimitive(name))
                .addProperty("categories", categories)
                .addProperty("sourceLanguage", new SoapPrimitive("en"))
                .addProperty("targetLanguage", new SoapPrimitive("de"));
    }

    @Test
    public void parserSkipsEmptyItemsAndLowersCountAndTotal() {
        // The middle item has no properties, so it is skipped as empty.
        SoapObject dicts = new SoapObject("", "dicts").addProperty("item", dictionary(1, "Animals"))
                .addProperty("item", new SoapObject("", "item")).addProperty("item", dictionary(2, "Food"));
        SoapObject ret = new SoapObject("", "return").addProperty("dicts", dicts)
                .addProperty("total", new SoapPrimitive("7")).addProperty("count", new SoapPrimitive("3"));
        final List<DictionaryInfo> parsed = new ArrayList<DictionaryInfo>();
        DictionaryInfoParser parser = new DictionaryInfoParser(target -> parsed.add((DictionaryInfo) target));
        parser.parseResponse(new SoapObject("", "response").addProperty("return", ret));

        assertEquals(2, parsed.size());
        assertEquals(2, parser.getCount());
        assertEquals(6, parser.getTotal());
        DictionaryInfo food = parsed.get(1);
        assertEquals(2, food.getId());
        assertEquals("Food", food.getName());
        assertEquals(3, food.getSize());
        assertEquals("basic", food.getCategories()[0]);
        assertEquals(Language.ENGLISH, food.getLanguages().first);
        assertEquals(Language.GERMAN, food.getLanguages().second);
    }

    @Test
    public void handlerTurnsFaultsAndOddAnswersIntoWsIOException() throws Exception {
        // A plain SoapObject response goes through the handler without an exception.
        SoapResponseHandler handler = new SoapResponseHandler(null);
        handler.handleResponse(new SoapObject("", "response"));
        try {
            // The numeric fault code "7" becomes 7. A code that is not a number, such as
            // "SOAP-ENV:Server", becomes 0.
            handler.handleResponse(new SoapFault("7", "Service down"));
            fail();
        } catch (WsIOException e) {
            assertEquals("Service down", e.getMessage());
            assertEquals(7, e.getFaultCode());
        }
        try {
            handler.handleResponse(new SoapFault("SOAP-ENV:Server", "Broken"));
            fail();
        } catch (WsIOException e) {
            assertEquals(0, e.getFaultCode());
        }
        try {
            // A response that is neither a SoapObject nor a SoapFault gives "Invalid response".
            handler.handleResponse("text");
            fail();
        } catch (WsIOException e) {
            assertEquals("Invalid response", e.getMessage());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchTreatsTheSearchFailsFaultAsNoResultsButNotOtherFaults() throws Exception {
        TestUtil.startService();
        final LongTask.TaskData[] done = new LongTask.TaskData[1];
        // The search for "zzz" gets the service's search-fails fault. The task reports it through
        // onSuccess as an empty list with a total of 0.
        new SearchDictsTask(new LongTask.TaskData("zzz", Language.GERMAN, Language.ENGLISH, 1, 10),
                new LongTask.TaskListener() {
                    @Override
                    protected void onSuccess(LongTask.TaskData data) {
                        done[0] = data;
                    }
                }).execute();
        TestUtil.waitFor(() -> done[0] != null);
        // mResult holds the pair of the result list and the total.
        Pair<List<DictionaryInfo>, Integer> result = (Pair<List<DictionaryInfo>, Integer>) done[0].mResult;
        assertTrue(result.first.isEmpty());
        assertEquals(0, result.second.intValue());

        try {
            // A subclass sends a user-dictionaries request with a wrong password through
            // executeSearchRequest. That fault is not swallowed, so it comes out as a
            // WsIOException with code 2.
            new SearchDictsTask() {
                void run() throws WsIOException {
                    executeSearchRequest(RequestFactory.createUserDictionariesRequest("anna@example.org", "no", 1, 1),
                            new SoapResponseHandler(null));
                }
            }.run();
            fail();
        } catch (WsIOException e) {
            assertEquals(2, e.getFaultCode());
        }
    }

    @Test
    public void missingPicturesAndSoundsFreeTheirConnections() throws Exception {
        TestUtil.startService();
        String files = System.getProperty("ws.endpoint.url").replace("/ws/server.php", "/files/");
        final List<ImageUtils.ImageDrawable> pictures = new ArrayList<ImageUtils.ImageDrawable>();
        // Each missing picture still calls back. The requests run one after another, each waiting
        // for its callback, so the third can only finish if the earlier ones released their
        // connections.
        for (int i = 1; i <= 3; i++) {
            ImageUtils.getImageDrawable(files + "none" + i + ".png", pictures::add);
            final int loaded = i;
            TestUtil.waitFor(() -> pictures.size() == loaded);
        }

        Dictionary d = TestUtil.storeDictionary(9, "Animals", Language.ENGLISH, Language.GERMAN,
                TestUtil.word("ant", "Ameise"), TestUtil.word("bee", "Biene"), TestUtil.word("cow", "Kuh"));
        for (Word w : d.getWords()) {
            // Every sound URL points at a file the server does not have.
            w.setSoundUrl(files + w.getWord() + "-none.wav");
        }
        final boolean[] done = new boolean[1];
        // The task data carries the dictionary and its word list.
        new DownloadSoundsTask(new LongTask.TaskData(new Object[] {d, d.getWords()}), new LongTask.TaskListener() {
            @Override
            protected void onSuccess(LongTask.TaskData data) {
                done[0] = true;
            }
        }).execute();
        TestUtil.waitFor(() -> done[0]);
        // A failed download leaves the local sound path null.
        assertNull(d.getWords().get(2).getSoundLocalPath());
    }
}
