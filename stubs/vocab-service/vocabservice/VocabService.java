// Stand-in for the app's SOAP web service, which can't be had here. It answers the five methods the
// app sends (network/request/*.java), computed from the plain data files in its data folder, and
// serves the pictures and sounds that its answers link to.
//
// Alone:      java stubs/vocab-service/vocabservice/VocabService.java PORT [DATA_DIR]
// From tests: VocabService.start(0, dataDir) in the same JVM.
package vocabservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class VocabService {

    static final String FAULT_CREDENTIALS = "2";
    static final String FAULT_NOT_FOUND = "3";
    static final String FAULT_SEARCH_FAILS = "4";

    private final File dataDir;
    private final HttpServer server;
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String[]> dictionaries = new LinkedHashMap<>();
    private final Map<String, List<String[]>> words = new HashMap<>();
    private final Map<String, String[]> courses = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        VocabService s = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/vocab-service/data"));
        System.out.println("vocab-service listening on http://localhost:" + s.getPort() + "/ws/server.php");
    }

    public static VocabService start(int port, File dataDir) throws IOException {
        return new VocabService(port, dataDir);
    }

    private VocabService(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String[] u : read("users.tsv")) users.put(u[0], u);
        for (String[] d : read("dictionaries.tsv")) dictionaries.put(d[0], d);
        for (String[] w : read("words.tsv")) words.computeIfAbsent(w[0], k -> new ArrayList<>()).add(w);
        for (String[] c : read("courses.tsv")) courses.put(c[0], c);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private List<String[]> read(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) rows.add(line.split("\t", -1));
        }
        return rows;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/files/")) {
                File f = new File(new File(dataDir, "files"), new File(ex.getRequestURI().getPath()).getName());
                if (f.isFile()) send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if ("POST".equals(ex.getRequestMethod())) {
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
                String answer;
                int status = 200;
                try {
                    answer = answer(ex.getRequestBody(), base);
                } catch (Fault f) {
                    status = 500;
                    answer = "<SOAP-ENV:Fault><faultcode>" + f.code + "</faultcode><faultstring>" + esc(f.getMessage())
                            + "</faultstring></SOAP-ENV:Fault>";
                }
                String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope"
                        + " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
                        + " xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\""
                        + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><SOAP-ENV:Body>"
                        + answer + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
                send(ex, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private String answer(InputStream body, String base) throws Fault {
        Element call;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(body);
            Element soapBody = (Element) doc.getElementsByTagNameNS("*", "Body").item(0);
            call = firstChild(soapBody);
        } catch (Exception e) {
            throw new Fault("1", "Malformed request: " + e.getMessage());
        }
        Map<String, String> p = new HashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
        }
        String method = call.getLocalName().substring(call.getLocalName().lastIndexOf('.') + 1);
        StringBuilder sb = new StringBuilder();
        switch (method) {
            case "getUserDictionaries": {
                String[] user = user(p);
                List<String[]> found = new ArrayList<>();
                for (String id : list(user[2])) {
                    String[] d = dictionaries.get(id);
                    if (d != null && d[8].equals(p.get("learnLang"))) found.add(d);
                }
                page(sb, found, p, base);
                break;
            }
            case "getDictionaryForUser": {
                user(p);
                String[] d = dictionaries.get(p.get("dictID"));
                if (d == null) throw new Fault(FAULT_NOT_FOUND, "No dictionary " + p.get("dictID"));
                sb.append("<return xsi:type=\"SOAP-ENC:Struct\">");
                dictionary(sb, d, true, base);
                sb.append("</return>");
                break;
            }
            case "getUserCourses": {
                String[] user = user(p);
                sb.append("<return xsi:type=\"SOAP-ENC:Array\">");
                for (String id : list(user[3])) {
                    String[] c = courses.get(id);
                    if (c == null) continue;
                    sb.append("<item xsi:type=\"SOAP-ENC:Struct\"><id>").append(c[0]).append("</id><name>")
                            .append(esc(c[1])).append("</name><pic>").append(esc(base + c[2]))
                            .append("</pic><duration>").append(c[3]).append("</duration></item>");
                }
                sb.append("</return>");
                break;
            }
            case "getUserDictsByCourse": {
                user(p);
                String[] c = courses.get(p.get("courseID"));
                if (c == null) throw new Fault(FAULT_NOT_FOUND, "No course " + p.get("courseID"));
                page(sb, languages(list(c[4]), p), p, base);
                break;
            }
            case "searchAllDictionaries": {
                String query = p.getOrDefault("query", "").toLowerCase();
                List<String[]> found = new ArrayList<>();
                for (String[] d : languages(new ArrayList<>(dictionaries.keySet()), p)) {
                    if (d[1].toLowerCase().contains(query)) found.add(d);
                }
                if (found.isEmpty()) throw new Fault(FAULT_SEARCH_FAILS, "Nothing found for \"" + query + "\"");
                page(sb, found, p, base);
                break;
            }
            default:
                throw new Fault("1", "Unknown method " + call.getLocalName());
        }
        String name = call.getLocalName() + "Response";
        return "<ns1:" + name + " xmlns:ns1=\"" + esc(call.getNamespaceURI()) + "\">" + sb + "</ns1:" + name + ">";
    }

    private String[] user(Map<String, String> p) throws Fault {
        String[] u = users.get(p.getOrDefault("userEmail", ""));
        if (u == null || !u[1].equals(p.get("userPassword"))) {
            throw new Fault(FAULT_CREDENTIALS, "Wrong email or password");
        }
        return u;
    }

    private static List<String> list(String csv) {
        return csv.isEmpty() ? new ArrayList<>() : Arrays.asList(csv.split(","));
    }

    private List<String[]> languages(List<String> ids, Map<String, String> p) {
        List<String[]> found = new ArrayList<>();
        for (String id : ids) {
            String[] d = dictionaries.get(id);
            if (d != null && d[8].equals(p.get("learnLang")) && d[9].equals(p.get("transLang"))) found.add(d);
        }
        return found;
    }

    /** The page pageNumber (from 1) of size pageSize, with the real total; without paging, all. */
    private void page(StringBuilder sb, List<String[]> found, Map<String, String> p, String base) {
        int size = p.containsKey("pageSize") ? Integer.parseInt(p.get("pageSize")) : found.size();
        int number = p.containsKey("pageNumber") ? Integer.parseInt(p.get("pageNumber")) : 1;
        int from = Math.min(found.size(), Math.max(0, (number - 1) * size));
        List<String[]> page = found.subList(from, Math.min(found.size(), from + size));
        sb.append("<return xsi:type=\"SOAP-ENC:Struct\"><dicts xsi:type=\"SOAP-ENC:Array\">");
        for (String[] d : page) {
            sb.append("<item xsi:type=\"SOAP-ENC:Struct\">");
            dictionary(sb, d, false, base);
            sb.append("</item>");
        }
        sb.append("</dicts><total>").append(found.size()).append("</total><count>").append(page.size())
                .append("</count></return>");
    }

    // dictionaries.tsv: id name author creationDate rating complexity privacy categories learnLang transLang
    private void dictionary(StringBuilder sb, String[] d, boolean withWords, String base) {
        List<String[]> ws = words.getOrDefault(d[0], new ArrayList<>());
        sb.append("<id>").append(d[0]).append("</id><creationDate>").append(d[3])
                .append("</creationDate><complexity>").append(d[5]).append("</complexity><privacy>").append(d[6])
                .append("</privacy><rating>").append(d[4]).append("</rating><size>").append(ws.size())
                .append("</size><author>").append(esc(d[2])).append("</author><name>").append(esc(d[1]))
                .append("</name><categories xsi:type=\"SOAP-ENC:Array\">");
        for (String c : list(d[7])) sb.append("<item>").append(esc(c)).append("</item>");
        sb.append("</categories><sourceLanguage>").append(d[8]).append("</sourceLanguage><targetLanguage>")
                .append(d[9]).append("</targetLanguage>");
        if (withWords) {
            // words.tsv: dictId word transcription translation sound
            sb.append("<words xsi:type=\"SOAP-ENC:Array\">");
            for (String[] w : ws) {
                sb.append("<item xsi:type=\"SOAP-ENC:Struct\"><word>").append(esc(w[1])).append("</word><transcription>")
                        .append(esc(w[2])).append("</transcription><translation>").append(esc(w[3]))
                        .append("</translation>");
                if (!w[4].isEmpty()) sb.append("<sound>").append(esc(base + w[4])).append("</sound>");
                sb.append("</item>");
            }
            sb.append("</words>");
        }
    }

    private static Element firstChild(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("empty " + e.getLocalName());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static class Fault extends Exception {
        final String code;

        Fault(String code, String text) {
            super(text);
            this.code = code;
        }
    }
}
