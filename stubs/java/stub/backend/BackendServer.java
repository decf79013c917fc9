package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend (api/v4, v1/file, v1/alivoice, hd_api, the online config, the
 * share and translation tasks and the web pages). It listens on 127.0.0.1 only, keeps everything in
 * memory and computes each answer from what the app sends: accounts by phone number and SMS code
 * (its SMS gateway is its own log: the code is printed there), tokens, profiles, uploaded files and
 * blocks, tasks and their states, downloads.
 * The speech, text, image and document work is handed on to Debian's engines ({@link Engines},
 * stub.speech.PocketSphinx): transcription by pocketsphinx (its English model, whatever language is
 * chosen), speech by espeak-ng (its voices are the voice list) with ffmpeg for formats and music,
 * OCR by tesseract, PDF and .doc text by pdftotext and antiword, translation by apertium where it
 * has the pair (else the text marked with its target language), the vocal separation by ffmpeg
 * (centre and sides), Word and PDF files by Apache POI and PDFBox. Orders and payments always
 * answer unpaid.
 * Start: {@link #start(int)} (0 picks a free port) or main() with the port in the system property
 * "backend.port" (default 18180); the app finds it through the "backend.url" setting.
 */
public final class BackendServer {
    public static final int OK = 10000;
    private static final String STAND_IN = "[stand-in]";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByName = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final Map<String, CloudUpload> cloudUploads = new ConcurrentHashMap<>();
    private final Map<String, List<CloudFile>> cloudFiles = new ConcurrentHashMap<>();
    private final Map<String, byte[]> downloads = new ConcurrentHashMap<>();
    /** Audio chunks by file MD5, for the audio processing service. */
    private final Map<String, Map<Integer, byte[]>> audioChunks = new ConcurrentHashMap<>();
    /** Audio processing tasks: task id to the address of the audio they work on. */
    private final Map<String, String> audioTasks = new ConcurrentHashMap<>();

    static final class Account {
        String uid, username, usertoken, nickname = "", bindmobile = "", headPortrait = "", birthday = "";
        int accounttype, gender;
    }

    static final class Task {
        String tag, token, type, filename, language = "", text = "", format = "mp3", owner = "";
        /** A speech task's settings (the app's parainfo: volume, personselect, talkspeed, pitch, mixaudurl, …). */
        final Map<String, String> para = new TreeMap<>();
        /** What the task made, once asked: its text (a transcript, a document's text) or its file. */
        String resultText;
        byte[] result;
        int chunks = 1;
        /** 1 for a private share, which is opened with a code; 0 for a public one. */
        int shareMode;
        final Map<Integer, byte[]> blocks = new TreeMap<>();
        boolean uploaded() { return blocks.size() >= chunks; }
        byte[] data() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] b : blocks.values()) out.write(b, 0, b.length);
            return out.toByteArray();
        }
    }

    static final class CloudUpload {
        String owner;
        List<JsonObject> files = new ArrayList<>();
        final Map<Long, byte[]> blocks = new TreeMap<>();
    }

    static final class CloudFile {
        String filetag;
        long updatetime, expiretime;
        List<JsonObject> datainfo;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        log("listening on " + backend.baseUrl());
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to this phone number (what the phone would have received). */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18180"));
        start(port);
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject in = new JsonObject();
            if (type.contains("json") && body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) in = e.getAsJsonObject();
            } else if (type.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8)).forEach(in::addProperty);
            } else if (type.contains("multipart/form-data") && type.contains("boundary=")) {
                body = parseMultipart(type, body, in);
            }
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!in.has(q.getKey())) in.addProperty(q.getKey(), q.getValue());
            }
            // some calls (the avatar, OCR) send their fields as headers, with the file as the body
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                String key = h.getKey().toLowerCase();
                if (!in.has(key) && !h.getValue().isEmpty()) in.addProperty(key, headerValue(h.getValue().get(0)));
            }
            log(ex.getRequestMethod() + " " + path);
            route(ex, path.toLowerCase(), in, body);
        } catch (Exception e) {
            log("error " + e);
            send(ex, 500, "application/json", json(fail(500, String.valueOf(e.getMessage()))));
        }
    }

    private void route(HttpExchange ex, String path, JsonObject in, byte[] body) throws IOException {
        if (path.startsWith("/download/")) {
            byte[] data = downloads.get(path.substring("/download/".length()));
            if (data == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/octet-stream", data);
            return;
        }
        if (path.startsWith("/share/")) {
            Task t = tasks.get(path.substring("/share/".length()));
            if (t == null || !t.uploaded()) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/octet-stream", t.data());
            return;
        }
        if (path.startsWith("/web/") || path.startsWith("/h5/")) {
            String page = "<html><body><h3>" + path + "</h3><p>" + STAND_IN
                    + " page of the local backend stand-in.</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/api/v4/quicktts")) {
            // the voice translation's read-aloud: speech in the text's language, raw 16 kHz PCM when asked
            String text = str(in, "text", str(in, "content", ""));
            String voice = Engines.voiceForLanguage(str(in, "textlanguage", ""), text) + ("2".equals(str(in, "voicegender", "")) ? "+f3" : "");
            byte[] wav = Engines.speak(escape(text), voice, Integer.parseInt(str(in, "speed", "5")), 5,
                    Integer.parseInt(str(in, "volume", "100")) * 8 / 100);
            boolean pcm = str(in, "audiotype", "").equals("pcm");
            send(ex, 200, pcm ? "audio/L16" : "audio/wav", pcm ? Engines.convert(wav, "pcm") : wav);
            return;
        }
        if (path.startsWith("/voice/")) {
            // a voice's preview: a sentence in its language, spoken by it
            String id = path.substring("/voice/".length()).replace(".wav", "");
            String voice = Engines.voiceFor(id, "");
            Engines.Voice v = Engines.voices().stream().filter(x -> x.code.equals(voice)).findFirst().orElse(null);
            String sample = v != null && v.chinese() ? "你好，欢迎使用文字转语音。" : "Hello, and welcome to text to speech.";
            send(ex, 200, "audio/wav", Engines.speak(sample, voice, 5, 5, 8));
            return;
        }
        if (path.equals("/v1/file/download")) {
            byte[] data = cloudDownload(in);
            if (data != null) send(ex, 200, "application/octet-stream", data);
            else send(ex, 200, "application/json", json(fail(20010, "文件不存在")));
            return;
        }
        JsonObject out;
        switch (path) {
            case "/api/v4/getutctime": out = ok(); out.addProperty("utctime", now()); break;
            case "/config/online.json": out = onlineConfig(); break;
            case "/hd_api/hd_ab/": out = abTest(in); break;
            case "/common/get_utm_source": out = utmSource(); break;
            case "/api/v4/imgverify": out = imgVerify(in); break;
            case "/api/v4/smsverify": case "/api/v4/safsmsverify": out = smsVerify(in); break;
            case "/api/v4/loginquick": case "/api/v4/safloginquick": out = smsLogin(in); break;
            case "/api/v4/loginappwechat": out = openIdLogin(in, "wx", 3); break;
            case "/api/v4/loginappqq": out = openIdLogin(in, "qq", 2); break;
            case "/api/v4/loginaccelerate": case "/api/v4/bindaccelerate":
                out = fail(20030, "一键登录不可用（运营商认证为替身）"); break;
            case "/api/v4/bindaccount": case "/api/v4/safbindaccount": out = bindAccount(in); break;
            case "/api/v4/checktoken": out = account(in) != null ? ok() : fail(20017, "登录已失效"); break;
            case "/api/v4/memprofile": out = profile(in); break;
            case "/api/v4/membasicinfo": case "/api/v4/changebasicinfo": case "/api/v4/changenick":
            case "/api/v4/changephoto": out = changeProfile(path, in, body); break;
            case "/api/v4/getalitoken": out = ok(); out.addProperty("tasktoken", token());
                out.addProperty("appkey", "stand-in"); out.addProperty("timestamp", now() + 3600); break;
            case "/api/v4/gettencentststoken": out = txToken(); break;
            case "/api/v4/uploadpar": out = addTask(in); break;
            case "/api/v4/uploadfile": case "/api/v4/shareuploadfile": out = uploadBlock(in, body); break;
            case "/api/v4/uploadtext": out = uploadText(in); break;
            case "/api/v4/taskstate": out = taskState(in); break;
            case "/api/v4/taskdown": out = taskDown(in); break;
            case "/api/v4/sub/chunk-upload/ae-audio": out = audioChunk(in, body); break;
            case "/api/v4/sub/ae-task/audio-separation": out = audioTask(in); break;
            case "/api/v4/sub/ae-task/result": out = audioTaskResult(in); break;
            case "/api/v4/payapporder": out = payOrder(in); break;
            // no order is ever paid here: the state answers "not paid" as an error code, the form the app reads
            case "/api/v4/payorderstate": out = fail(20040, "unpaid"); out.addProperty("paystate", 0); break;
            case "/api/v4/ocrtofile": out = textToFile(in); break;
            case "/api/v4/quickocr": out = ok(); out.addProperty("txtcontent", Engines.ocr(body, str(in, "langtype", ""))); break;
            case "/v1/file/apply": out = cloudApply(in); break;
            case "/v1/file/upload": out = cloudUpload(in, body); break;
            case "/v1/file/complete": out = cloudComplete(in); break;
            case "/v1/file/list": case "/v1/file/search": out = cloudList(path, in); break;
            case "/v1/file/setexpire": out = cloudSetExpire(in); break;
            case "/v1/file/delete": out = cloudDelete(in); break;
            case "/api/v4/quicktranslate": out = ok(); out.addProperty("txtcontent",
                    translate(str(in, "fanyicon", ""), str(in, "fanyito", ""))); break;
            case "/api/v4/createshare": out = addTask(in); break;
            case "/api/v4/sharefile": out = shareFile(in); break;
            case "/api/v4/auditshare": out = auditShare(in); break;
            case "/api/v4/modifyshare": out = modifyShare(in); break;
            case "/api/v4/getvoicelist": out = voiceList(in); break;
            case "/v1/alivoice/texttoaudio": out = textToAudio(in); break;
            case "/v1/alivoice/texttaskinfo": out = textTaskInfo(in); break;
            case "/api/v4/getsoundeffect": out = soundEffects(in); break;
            case "/v1/alivoice/bgmusic": out = backgroundMusic(); break;
            case "/v1/alivoice/textlist": out = textMaterials(); break;
            case "/api/v4/cosuploadfilesimple": out = uploadToFolder(in, body); break;
            default: out = emptyList(path); break;
        }
        send(ex, 200, "application/json; charset=utf-8", json(out));
    }

    // ---------------------------------------------------------------- accounts

    /** A captcha: its digits drawn in a PNG, sent as the data URI the login screen draws (in message). */
    private JsonObject imgVerify(JsonObject in) throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(str(in, "deviceid", ""), code);
        log("captcha for device " + str(in, "deviceid", "") + ": " + code);
        JsonObject out = ok();
        out.addProperty("message", "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(Engines.captcha(code)));
        return out;
    }

    private JsonObject smsVerify(JsonObject in) {
        // a code for binding names the phone in bindaccount (account is then the user's own name)
        String phone = str(in, "bindaccount", str(in, "account", str(in, "mobile", "")));
        if (!phone.matches("1\\d{10}")) return fail(20001, "手机号格式不正确");
        String imgcode = str(in, "imgcode", "");
        String expected = captchas.get(str(in, "deviceid", ""));
        if (!imgcode.isEmpty() && expected != null && !expected.equals(imgcode)) return fail(20003, "图形验证码错误");
        // four digits: the login and bind screens take a code of four (Validator.isFourCharCode)
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": your verification code is " + code);
        return ok();
    }

    private JsonObject smsLogin(JsonObject in) {
        String phone = str(in, "account", "");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(in, "smscode", ""))) return fail(20002, "短信验证码错误");
        smsCodes.remove(phone);
        // type 1: an account of a phone number, named by it (UserManager.accountNameOf)
        Account a = accountsByName.computeIfAbsent(phone, p -> newAccount(p, 1, p));
        return loginResult(a);
    }

    private JsonObject openIdLogin(JsonObject in, String prefix, int type) {
        // QQ sends its openid; WeChat sends the authorization code its app handed over, which stands for the user here
        String openid = str(in, "openid", str(in, "wechatcode", ""));
        if (openid.isEmpty()) return fail(20004, "缺少 openid");
        Account a = accountsByName.computeIfAbsent(prefix + "_" + openid, n -> newAccount(n, type, ""));
        if (in.has("nickname")) a.nickname = str(in, "nickname", "");
        return loginResult(a);
    }

    private JsonObject bindAccount(JsonObject in) {
        Account a = account(in);
        if (a == null) return fail(20017, "登录已失效");
        String phone = str(in, "bindaccount", str(in, "mobile", str(in, "bindmobile", "")));
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(str(in, "smscode", ""))) return fail(20002, "短信验证码错误");
        a.bindmobile = phone;
        return ok();
    }

    private Account newAccount(String username, int type, String mobile) {
        Account a = new Account();
        a.uid = String.valueOf(100000 + accountsByName.size());
        a.username = username;
        a.accounttype = type;
        a.bindmobile = mobile;
        a.usertoken = token();
        accountsByToken.put(a.usertoken, a);
        log("new account " + a.uid + " (" + username + ")");
        return a;
    }

    private Account account(JsonObject in) {
        Account a = accountsByToken.get(str(in, "usertoken", ""));
        String name = str(in, "account", "");
        return a != null && (name.isEmpty() || name.equals(a.username)) ? a : null;
    }

    private JsonObject loginResult(Account a) {
        JsonObject out = ok();
        out.add("userinfo", userinfo(a));
        return out;
    }

    private JsonObject userinfo(Account a) {
        JsonObject u = new JsonObject();
        u.addProperty("uid", a.uid);
        u.addProperty("username", a.username);
        u.addProperty("usertoken", a.usertoken);
        u.addProperty("nickname", a.nickname);
        u.addProperty("bindmobile", a.bindmobile);
        u.addProperty("accounttype", a.accounttype);
        u.addProperty("head_portrait", a.headPortrait);
        u.addProperty("nowtime", now());
        u.add("vip", new com.google.gson.JsonArray());
        return u;
    }

    private JsonObject profile(JsonObject in) {
        Account a = account(in);
        return a == null ? fail(20017, "登录已失效") : loginResult(a);
    }

    private JsonObject changeProfile(String path, JsonObject in, byte[] body) {
        Account a = account(in);
        if (a == null) return fail(20017, "登录已失效");
        if (path.endsWith("changenick")) a.nickname = str(in, "nickname", a.nickname);
        if (path.endsWith("changephoto")) {
            // the picture is the body: kept and served as the profile picture
            if (body.length == 0) return fail(20011, "文件为空");
            String name = "avatar-" + a.uid + "-" + token().substring(0, 8) + ".jpg";
            downloads.put(name, body);
            a.headPortrait = baseUrl() + "download/" + name;
        }
        if (path.endsWith("changebasicinfo")) {
            // the app sends one field a call: infotitle names it, infovalue holds the value
            String title = str(in, "infotitle", "");
            a.birthday = str(in, "birthday", title.equals("birthday") ? str(in, "infovalue", a.birthday) : a.birthday);
            a.gender = Integer.parseInt(str(in, "gender", title.equals("gender") ? str(in, "infovalue", "") : String.valueOf(a.gender)));
        }
        JsonObject out = loginResult(a);
        JsonObject basic = new JsonObject();
        basic.addProperty("birthday", a.birthday);
        basic.addProperty("gender", a.gender);
        out.add("basicinfo", basic);
        return out;
    }

    /** An order for the chosen plan, handed to the pay service the app names; it is never paid here. */
    private JsonObject payOrder(JsonObject in) {
        String orderNo = token().substring(0, 20);
        JsonObject out = ok();
        out.addProperty("orderno", orderNo);
        out.addProperty("paygateway", "out_trade_no=" + orderNo + "&orderpackinfo=" + str(in, "orderpackinfo", ""));
        JsonObject wx = new JsonObject();
        wx.addProperty("prepayid", orderNo);
        wx.addProperty("noncestr", token());
        wx.addProperty("timestamp", now());
        wx.addProperty("package", "Sign=WXPay");
        out.add("payappurl", wx);
        return out;
    }

    private JsonObject txToken() {
        JsonObject out = ok();
        out.addProperty("appid", 0);
        out.addProperty("expiredtime", now() + 3600);
        JsonObject c = new JsonObject();
        c.addProperty("tmpsecretid", token());
        c.addProperty("tmpsecretkey", token());
        c.addProperty("token", token());
        out.add("credentials", c);
        return out;
    }

    // ---------------------------------------------------------------- tasks

    private JsonObject addTask(JsonObject in) {
        Task t = new Task();
        t.tag = token();
        t.token = token();
        t.type = str(in, "tasktype", "voice2text");
        t.filename = str(in, "filename", "file");
        t.language = str(in, "fanyi_to", str(in, "fanyi_from", ""));
        t.format = str(in, "outputfileextension", "mp3");
        t.owner = owner(in);
        for (String item : str(in, "parainfo", "").split(";")) {
            int colon = item.indexOf(':');
            if (colon > 0) t.para.put(item.substring(0, colon), item.substring(colon + 1));
        }
        t.chunks = 0;
        t.shareMode = Integer.parseInt(str(in, "sharemode", "0"));
        tasks.put(t.tag, t);
        JsonObject out = ok();
        out.addProperty("tasktag", t.tag);
        out.addProperty("tasktoken", t.token);
        out.addProperty("timestamp", String.valueOf(now()));
        return out;
    }

    private JsonObject uploadBlock(JsonObject in, byte[] body) {
        Task t = tasks.get(str(in, "tasktag", ""));
        if (t == null || !t.token.equals(str(in, "tasktoken", ""))) return fail(20010, "任务不存在");
        t.chunks = Integer.parseInt(str(in, "chunks", "1"));
        t.blocks.put(Integer.parseInt(str(in, "chunk", "0")), body);
        // 11000: block taken, more to come; 10000: the last block is in.
        JsonObject out = t.uploaded() ? ok() : fail(11000, "block received");
        out.addProperty("sharetag", t.tag);
        out.addProperty("shareurl", shareUrl(t));
        return out;
    }

    private JsonObject uploadText(JsonObject in) {
        Task t = tasks.get(str(in, "tasktag", ""));
        if (t == null) return fail(20010, "任务不存在");
        t.text = str(in, "textvoice", str(in, "text", ""));
        t.chunks = 1;
        t.blocks.put(0, t.text.getBytes(StandardCharsets.UTF_8));
        return ok();
    }

    private JsonObject taskState(JsonObject in) throws IOException {
        Task t = tasks.get(str(in, "tasktag", ""));
        if (t == null) return fail(20010, "任务不存在");
        if (t.chunks == 0 || !t.uploaded()) {
            JsonObject out = fail(50000, "任务处理中");
            out.addProperty("statusdetail", "waiting for upload");
            return out;
        }
        JsonObject out = ok();
        out.addProperty("filesize", t.data().length);
        out.addProperty("statusdetail", "done");
        if ("1".equals(str(in, "ifshowtxt", "0")) && !t.type.startsWith("text2")) {
            out.addProperty("txtcontent", resultText(t));
        }
        return out;
    }

    /** The text a task made: a transcript (SRT), a document's text or a translation; worked out once. */
    private String resultText(Task t) throws IOException {
        synchronized (t) {
            if (t.resultText != null) return t.resultText;
            byte[] data = t.data();
            if (t.type.contains("voice")) t.resultText = srt(data, t.filename);
            else if (t.type.equals("file2txt")) t.resultText = documentText(data, t.filename);
            else t.resultText = translate(new String(data, StandardCharsets.UTF_8), t.language);
            return t.resultText;
        }
    }

    /** A speech task's audio: its text spoken with its settings and music, in its format; made once. */
    private byte[] speech(Task t) throws IOException {
        synchronized (t) {
            if (t.result != null) return t.result;
            String text = new String(t.data(), StandardCharsets.UTF_8);
            Map<String, byte[]> sounds = new java.util.HashMap<>();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<soundEvent src=\"([^\"]*)\"/>").matcher(text);
            while (m.find()) {
                byte[] sound = fetch(m.group(1));
                if (sound != null) sounds.put(m.group(1), sound);
            }
            String music = t.para.getOrDefault("mixaudurl", "");
            log("speech of " + t.para + " (" + t.format + "): " + text);
            t.result = Engines.speech(text, Engines.voiceFor(t.para.getOrDefault("personselect", ""), text),
                    level(t, "talkspeed", 5), level(t, "pitch", 5), level(t, "volume", 8), sounds,
                    music.isEmpty() ? null : fetch(music), level(t, "mixaudvolume", 3), level(t, "preload", 0),
                    level(t, "extend", 0), level(t, "previewLen", 0), t.format);
            return t.result;
        }
    }

    private static int level(Task t, String key, int fallback) {
        try {
            return (int) Math.round(Double.parseDouble(t.para.getOrDefault(key, String.valueOf(fallback))));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The bytes at an address: this server's own downloads, else fetched; null when it can't be had. */
    private byte[] fetch(String url) {
        if (url.startsWith(baseUrl() + "download/")) return downloads.get(url.substring((baseUrl() + "download/").length()));
        try (InputStream is = new java.net.URL(url).openStream()) {
            return is.readAllBytes();
        } catch (IOException | IllegalArgumentException e) {
            log("can't fetch " + url + ": " + e);
            return null;
        }
    }

    private JsonObject taskDown(JsonObject in) throws IOException {
        Task t = tasks.get(str(in, "tasktag", ""));
        if (t == null) return fail(20010, "任务不存在");
        if (!t.uploaded() || t.chunks == 0) return fail(50000, "任务处理中");
        String name;
        byte[] result;
        if (t.type.startsWith("text2")) {
            name = t.tag + "." + t.format;
            result = speech(t);
        } else {
            name = t.tag + (t.type.contains("voice") ? ".srt" : "-" + t.filename);
            result = resultText(t).getBytes(StandardCharsets.UTF_8);
        }
        downloads.put(name.toLowerCase(), result);
        JsonObject out = ok();
        out.addProperty("tasktag", t.tag);
        out.addProperty("downurl", "http://127.0.0.1:" + port() + "/download/" + name.toLowerCase());
        return out;
    }

    /** Publishes an uploaded share task: its tag is the share's tag, the link id is new. */
    private JsonObject shareFile(JsonObject in) {
        Task t = tasks.get(str(in, "tasktag", ""));
        if (t == null || !t.uploaded()) return fail(20010, "分享文件未上传");
        return share(t);
    }

    /** The share of an uploaded file: where it is fetched and, for a private share, its code. */
    private JsonObject auditShare(JsonObject in) {
        Task t = tasks.get(str(in, "sharetag", ""));
        if (t == null || !t.uploaded()) return fail(20010, "分享不存在");
        return share(t);
    }

    /**
     * A share's settings changed (mode and hours), as a second share of the same file asks: answered as
     * auditshare answers for that share, found by its tag (a private share) or its link (a public one).
     */
    private JsonObject modifyShare(JsonObject in) {
        String url = str(in, "shareurl", "");
        Task t = tasks.get(str(in, "sharetag", url.substring(url.lastIndexOf('/') + 1)));
        if (t == null || !t.uploaded()) return fail(20010, "分享不存在");
        t.shareMode = Integer.parseInt(str(in, "sharemode", String.valueOf(t.shareMode)));
        JsonObject out = share(t);
        int hours = Integer.parseInt(str(in, "sharehours", "168"));
        out.addProperty("sharehours", hours);
        out.addProperty("endtime", now() + hours * 3600L);
        return out;
    }

    private JsonObject share(Task t) {
        JsonObject out = ok();
        out.addProperty("sharetag", t.tag);
        out.addProperty("shareurl", shareUrl(t));
        if (t.shareMode == 1) out.addProperty("getcode", t.token.substring(0, 4));
        return out;
    }

    private String shareUrl(Task t) {
        return baseUrl() + "share/" + t.tag;
    }

    /** The text the app sends (txtcontent) as a file: a Word document for filetype 2, else a PDF. */
    private JsonObject textToFile(JsonObject in) throws IOException {
        String text = str(in, "txtcontent", "");
        boolean word = str(in, "filetype", "2").equals("2");
        String name = token() + (word ? ".docx" : ".pdf");
        downloads.put(name, word ? Engines.word(text) : Engines.pdf(text));
        JsonObject out = ok();
        out.addProperty("downurl", "http://127.0.0.1:" + port() + "/download/" + name);
        return out;
    }

    // ---------------------------------------------------------------- audio processing

    /** One chunk of an audio file; once all are in, the file is kept and its address answered. */
    private JsonObject audioChunk(JsonObject in, byte[] body) {
        String md5 = str(in, "filemd5", "");
        int count = Integer.parseInt(str(in, "chunkcount", "1"));
        Map<Integer, byte[]> chunks = audioChunks.computeIfAbsent(md5, k -> new TreeMap<>());
        chunks.put(Integer.parseInt(str(in, "chunkindex", "0")), body);
        JsonObject out = ok();
        if (chunks.size() >= count) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (byte[] b : chunks.values()) file.write(b, 0, b.length);
            downloads.put(md5 + ".audio", file.toByteArray());
            out.addProperty("url", baseUrl() + "download/" + md5 + ".audio");
        } else {
            out.addProperty("url", "");
        }
        return out;
    }

    private JsonObject audioTask(JsonObject in) {
        String url = str(in, "audio_url", "");
        if (!url.startsWith(baseUrl() + "download/") || !downloads.containsKey(url.substring((baseUrl() + "download/").length()))) {
            return fail(20010, "音频不存在");
        }
        String id = token();
        byte[][] parts;
        try {
            parts = Engines.separate(downloads.get(url.substring((baseUrl() + "download/").length())));
        } catch (IOException e) {
            return fail(52500, "音频无法分离: " + e.getMessage());
        }
        downloads.put(id + "-voice.mp3", parts[0]);
        downloads.put(id + "-accompaniment.mp3", parts[1]);
        audioTasks.put(id, url);
        JsonObject out = ok();
        out.addProperty("task_id", id);
        return out;
    }

    /** A separation's result: the voice (the centre of the stereo image) and the accompaniment (its sides), as MP3. */
    private JsonObject audioTaskResult(JsonObject in) {
        String id = str(in, "task_id", "");
        if (!audioTasks.containsKey(id)) return fail(20010, "任务不存在");
        JsonObject out = ok();
        out.addProperty("task_id", id);
        out.addProperty("video_url", baseUrl() + "download/" + id + "-voice.mp3");
        out.addProperty("cover_url", baseUrl() + "download/" + id + "-accompaniment.mp3");
        return out;
    }

    /** Puts the text fields of a multipart body into [in] and answers the bytes of its file part. */
    private static byte[] parseMultipart(String type, byte[] body, JsonObject in) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = new byte[0];
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                in.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    // ---------------------------------------------------------------- cloud

    private String owner(JsonObject in) {
        Account a = accountsByToken.get(str(in, "usertoken", ""));
        return a != null ? a.uid : "device:" + str(in, "machineid", "");
    }

    private JsonObject cloudApply(JsonObject in) {
        CloudUpload u = new CloudUpload();
        u.owner = owner(in);
        if (in.has("fileinfo") && in.get("fileinfo").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("fileinfo")) u.files.add(e.getAsJsonObject());
        }
        String sign = token();
        cloudUploads.put(sign, u);
        JsonObject out = ok();
        out.addProperty("uploadsign", sign);
        return out;
    }

    private JsonObject cloudUpload(JsonObject in, byte[] body) {
        CloudUpload u = cloudUploads.get(str(in, "uploadsign", ""));
        if (u == null) return fail(20010, "上传任务不存在");
        if (body.length != Long.parseLong(str(in, "streamlen", "-1"))) return fail(20011, "分块长度不符");
        u.blocks.put(Long.parseLong(str(in, "streampos", "0")), body);
        return ok();
    }

    private JsonObject cloudComplete(JsonObject in) {
        CloudUpload u = cloudUploads.remove(str(in, "uploadsign", ""));
        if (u == null) return fail(20010, "上传任务不存在");
        long size = 0;
        for (byte[] b : u.blocks.values()) size += b.length;
        CloudFile f = new CloudFile();
        f.filetag = token();
        f.updatetime = now();
        f.expiretime = now() + 7 * 24 * 3600;
        f.datainfo = u.files;
        for (JsonObject info : u.files) info.addProperty("filetag", f.filetag);
        if (u.files.isEmpty()) {
            JsonObject info = new JsonObject();
            info.addProperty("filename", "file");
            info.addProperty("filesize", size);
            info.addProperty("filetag", f.filetag);
            u.files.add(info);
        }
        downloads.put(f.filetag, concat(u.blocks.values()));
        cloudFiles.computeIfAbsent(u.owner, o -> new ArrayList<>()).add(0, f);
        JsonObject out = ok();
        out.addProperty("filetag", f.filetag);
        return out;
    }

    private JsonObject cloudList(String path, JsonObject in) {
        List<CloudFile> all = cloudFiles.getOrDefault(owner(in), new ArrayList<>());
        String search = str(in, "searchname", str(in, "filename", "")).toLowerCase();
        List<JsonObject> matching = new ArrayList<>();
        for (CloudFile f : all) {
            if (f.expiretime < now()) continue;
            String name = f.datainfo.isEmpty() ? "" : str(f.datainfo.get(0), "filename", "").toLowerCase();
            if (path.endsWith("search") && !name.contains(search)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("filetag", f.filetag);
            o.addProperty("updatetime", f.updatetime);
            o.addProperty("expiretime", f.expiretime);
            o.add("datainfo", gson.toJsonTree(f.datainfo));
            matching.add(o);
        }
        int page = Math.max(1, Integer.parseInt(str(in, "page", "1")));
        int size = Integer.parseInt(str(in, "pagesize", "20"));
        int from = Math.min(matching.size(), (page - 1) * size);
        JsonObject out = ok();
        out.addProperty("count", matching.size());
        out.add("data", gson.toJsonTree(matching.subList(from, Math.min(matching.size(), from + size))));
        return out;
    }

    private JsonObject cloudSetExpire(JsonObject in) {
        String tag = str(in, "shareid", str(in, "filetag", ""));
        for (List<CloudFile> list : cloudFiles.values()) {
            for (CloudFile f : list) {
                if (f.filetag.equals(tag) && f.expiretime >= now()) {
                    f.expiretime = now() + 7 * 24 * 3600;
                    return ok();
                }
            }
        }
        return fail(20024, "分享已过期");
    }

    /** The bytes of a cloud file of the caller's that has not expired, or null. */
    private byte[] cloudDownload(JsonObject in) {
        String tag = str(in, "filetag", "");
        for (CloudFile f : cloudFiles.getOrDefault(owner(in), new ArrayList<>())) {
            if (f.filetag.equals(tag) && f.expiretime >= now()) return downloads.get(tag);
        }
        return null;
    }

    private JsonObject cloudDelete(JsonObject in) {
        String tag = str(in, "filetag", "");
        boolean removed = cloudFiles.getOrDefault(owner(in), new ArrayList<>()).removeIf(f -> f.filetag.equals(tag));
        return removed ? ok() : fail(20010, "文件不存在");
    }

    // ---------------------------------------------------------------- config

    private JsonObject onlineConfig() {
        JsonObject out = new JsonObject();
        out.addProperty("is_11_11_during", false);
        out.addProperty("specialPromotionBanner", "");
        out.addProperty("specialPromotionBuyYearCorner", "");
        out.addProperty("specialPromotionBuyYear3Corner", "");
        return out;
    }

    /** No ad network reports installs here: every install is organic (code "0" is success). */
    private JsonObject utmSource() {
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        JsonObject data = new JsonObject();
        data.addProperty("hd_utm_source", "organic");
        out.add("data", data);
        return out;
    }

    /** The group follows the device id, so a device always gets the same variant. */
    private JsonObject abTest(JsonObject in) {
        JsonObject out = ok();
        String device = str(in, "device_id", "");
        out.addProperty("test_type", (device.hashCode() & 1) == 0 ? "A" : "B");
        return out;
    }

    /** Lists the app asks for (voices, effects, music, texts) and their categories are empty here. */
    private JsonObject emptyList(String path) {
        JsonObject out = ok();
        out.add("data", new com.google.gson.JsonArray());
        out.add("classify", new com.google.gson.JsonArray());
        out.addProperty("message", STAND_IN + " nothing at " + path);
        return out;
    }

    // ---------------------------------------------------------------- text-to-speech sounds

    /** The stand-in's own sounds: tones of a few seconds, served under /download/. */
    private String sound(String name, int seconds) {
        downloads.put(name, tone(" ".repeat(seconds * 5)));
        return baseUrl() + "download/" + name;
    }

    /** Sound effects: their one category, or (with a classifyid) that category's effects. */
    private JsonObject soundEffects(JsonObject in) {
        JsonObject out = ok();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        if (!in.has("classifyid")) {
            JsonObject classify = new JsonObject();
            classify.addProperty("classifyid", "1");
            classify.addProperty("classifyname", STAND_IN + " tones");
            list.add(classify);
            out.add("classify", list);
            return out;
        }
        if (str(in, "classifyid", "").equals("1")) {
            for (int seconds = 1; seconds <= 2; seconds++) {
                JsonObject effect = new JsonObject();
                effect.addProperty("id", "effect" + seconds);
                // not "… 1s": a name that ends like a pause ("[1s]") is read as a pause by the text-to-speech screen
                effect.addProperty("name", seconds == 1 ? "Short tone" : "Long tone");
                effect.addProperty("urlwav", sound("effect" + seconds + ".wav", seconds));
                effect.addProperty("url", baseUrl() + "download/effect" + seconds + ".wav");
                list.add(effect);
            }
        }
        out.add("data", list);
        return out;
    }

    /**
     * The voices (espeak-ng's): their categories (Chinese, English, other languages), or (with a classifyid)
     * that category's voices, each with its preview (a sentence it speaks, under /voice/).
     */
    private JsonObject voiceList(JsonObject in) throws IOException {
        JsonObject out = ok();
        String[] names = {"Chinese", "English", "Other languages"};
        com.google.gson.JsonArray classify = new com.google.gson.JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("classifyid", String.valueOf(i + 1));
            c.addProperty("classifyname", names[i]);
            c.addProperty("sort", i + 1);
            classify.add(c);
        }
        out.add("classify", classify);
        com.google.gson.JsonArray data = new com.google.gson.JsonArray();
        for (Engines.Voice v : Engines.voices()) {
            String category = v.chinese() ? "1" : v.english() ? "2" : "3";
            if (!category.equals(str(in, "classifyid", ""))) continue;
            JsonObject voice = new JsonObject();
            voice.addProperty("id", v.id);
            voice.addProperty("voicename", v.name);
            voice.addProperty("listen", baseUrl() + "voice/" + v.id + ".wav");
            voice.add("languagetag", gson.toJsonTree(v.languages));
            voice.addProperty("appvoicetype", v.gender);
            voice.addProperty("portrait", "");
            data.add(voice);
        }
        out.add("data", data);
        return out;
    }

    /** Quick speech of a text in a voice (v1/alivoice answers code 0): the audio's link comes with the answer. */
    private JsonObject textToAudio(JsonObject in) throws IOException {
        String text = str(in, "text", "");
        String format = str(in, "format", "mp3");
        byte[] audio = Engines.convert(Engines.speak(escape(text), Engines.voiceFor(str(in, "voice", ""), text),
                Integer.parseInt(str(in, "speech_rate", "5")), Integer.parseInt(str(in, "pitch_rate", "5")),
                Integer.parseInt(str(in, "volume", "8"))), format);
        String id = token();
        downloads.put(id + "." + format, audio);
        JsonObject out = fail(0, "success");
        JsonObject data = new JsonObject();
        data.addProperty("task_id", id);
        data.addProperty("file_link", baseUrl() + "download/" + id + "." + format);
        out.add("data", data);
        return out;
    }

    /** A quick speech's state: done, with its link, once made (textToAudio makes it at once). */
    private JsonObject textTaskInfo(JsonObject in) {
        String id = str(in, "taskId", str(in, "taskid", ""));
        for (String name : downloads.keySet()) {
            if (!name.startsWith(id + ".")) continue;
            JsonObject out = fail(0, "success");
            JsonObject data = new JsonObject();
            data.addProperty("task_id", id);
            data.addProperty("file_link", baseUrl() + "download/" + name);
            out.add("data", data);
            return out;
        }
        return fail(20010, "任务不存在");
    }

    /** Text for espeak-ng's SSML reading: its markup characters as entities. */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A file kept under its folder and name; the answer's message is the address it is served at. */
    private JsonObject uploadToFolder(JsonObject in, byte[] body) {
        if (body.length == 0) return fail(20011, "文件为空");
        String name = str(in, "foldername", "file") + "-" + str(in, "filename", token());
        downloads.put(name.toLowerCase(), body);
        JsonObject out = ok();
        out.addProperty("message", baseUrl() + "download/" + name.toLowerCase());
        return out;
    }

    /** Background music (the v1/alivoice service answers code 0): a map of category id to its name and list. */
    private JsonObject backgroundMusic() {
        JsonObject out = fail(0, "success");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int seconds = 10; seconds <= 20; seconds += 10) {
            JsonObject music = new JsonObject();
            music.addProperty("id", "music" + seconds);
            music.addProperty("name", "Tone " + seconds + "s");
            music.addProperty("duration", String.valueOf(seconds));
            music.addProperty("url", sound("music" + seconds + ".wav", seconds));
            list.add(music);
        }
        JsonObject category = new JsonObject();
        category.addProperty("name", STAND_IN + " tones");
        category.add("list", list);
        JsonObject data = new JsonObject();
        data.add("1", category);
        out.add("data", data);
        return out;
    }

    /** The text material library (v1/alivoice answers code 0): categories of texts to read aloud. */
    private JsonObject textMaterials() {
        JsonObject out = fail(0, "success");
        com.google.gson.JsonArray categories = new com.google.gson.JsonArray();
        String[][] texts = {{"Greeting", "Hello, and welcome."}, {"Thanks", "Thank you for listening."}};
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = 0; i < texts.length; i++) {
            JsonObject text = new JsonObject();
            text.addProperty("id", String.valueOf(i + 1));
            text.addProperty("name", texts[i][0]);
            text.addProperty("content", STAND_IN + " " + texts[i][1]);
            list.add(text);
        }
        JsonObject category = new JsonObject();
        category.addProperty("name", STAND_IN + " texts");
        category.add("list", list);
        categories.add(category);
        out.add("data", categories);
        return out;
    }

    // ---------------------------------------------------------------- stand-in work

    /**
     * The audio's transcript as SRT: a cue an utterance that pocketsphinx hears in it (its English model,
     * whatever the language asked for), timed by its words.
     */
    static String srt(byte[] audio, String filename) throws IOException {
        String name = filename == null ? "" : filename.replaceAll("[^A-Za-z0-9.]", "");
        java.io.File file = java.io.File.createTempFile("transcribe", name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".audio");
        try {
            java.nio.file.Files.write(file.toPath(), audio);
            StringBuilder sb = new StringBuilder();
            int n = 0;
            for (stub.speech.PocketSphinx.Utterance u : stub.speech.PocketSphinx.recognizeFile(file)) {
                n++;
                sb.append(n).append('\n').append(srtTime(u.words.get(0).start)).append(" --> ")
                        .append(srtTime(u.words.get(u.words.size() - 1).end)).append('\n').append(u.text()).append("\n\n");
            }
            return sb.toString();
        } finally {
            java.nio.file.Files.deleteIfExists(file.toPath());
        }
    }

    static String srtTime(double seconds) {
        long ms = Math.round(seconds * 1000);
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /**
     * The text of an uploaded document: a PDF's from pdftotext, an old Word .doc's from antiword, an image's
     * from tesseract, a Word .docx's paragraphs (its word/document.xml without the markup), else the bytes
     * read as UTF-8 with what isn't text left out.
     */
    static String documentText(byte[] data, String filename) throws IOException {
        String name = filename.toLowerCase();
        String text = Engines.documentText(data, name);
        if (text != null) return text;
        if (name.matches(".*\\.(png|jpe?g|bmp|webp)$")) return Engines.ocr(data, "CHN_ENG");
        if (name.endsWith(".docx")) {
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(data))) {
                for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (!e.getName().equals("word/document.xml")) continue;
                    String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    return xml.replace("</w:p>", "\n").replaceAll("<[^>]*>", "")
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
                }
            } catch (IOException ignored) {
                // not a zip: read as text below
            }
        }
        return new String(data, StandardCharsets.UTF_8).replaceAll("[^\\p{L}\\p{N}\\p{P}\\p{Zs}\\n]", "").trim();
    }

    /** The text translated by apertium where it has the pair; else the text marked with the target language, untranslated. */
    static String translate(String text, String language) throws IOException {
        String translated = Engines.translate(text, language);
        return translated != null ? translated : "[" + language + "] " + text;
    }

    /** 16 kHz mono 16-bit WAV of a 440 Hz tone, 0.2 s per character of the text (the stand-in's music and effects). */
    static byte[] tone(String text) {
        int samples = (int) (16000 * Math.max(0.2, text.length() * 0.2));
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 16000.0) * 8000));
        return b.array();
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("message", "success");
        return o;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private byte[] json(JsonObject o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] concat(Iterable<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A header's value, URL-decoded where the app encoded it. */
    private static String headerValue(String raw) {
        try {
            return URLDecoder.decode(raw, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return raw;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
