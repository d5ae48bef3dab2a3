// Stand-in for Firebase Cloud Messaging's servers, which can't be reached here. It makes the
// service-account file that FCMConstants.jsonFilePath names, issues access tokens for assertions
// signed by that account's key (plain http on loopback, the file's token_uri) and serves
// messages:send over HTTPS on 127.0.0.1:443 as fcm.googleapis.com. The JVM that pushes runs with
// -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore; this class writes both files.
package standin;

import com.ellavel.fcm.shared.FCMConstants;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FcmStandIn {
    static final String PROJECT_ID = "notify-project";
    static final String STORE_PASSWORD = "changeit";
    /** Each accepted message: its token, title and body. */
    public static final List<String[]> MESSAGES = new CopyOnWriteArrayList<>();
    private static final Set<String> ACCESS_TOKENS = ConcurrentHashMap.newKeySet();
    private static PublicKey accountKey;

    public static void start() throws Exception {
        String hostName = new String(Files.readAllBytes(Paths.get("/proc/sys/kernel/hostname")), StandardCharsets.UTF_8).trim();
        Files.write(Paths.get(System.getProperty("jdk.net.hosts.file")),
                    ("127.0.0.1 fcm.googleapis.com localhost " + hostName + "\n").getBytes(StandardCharsets.UTF_8));

        HttpServer tokens = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tokens.createContext("/token", FcmStandIn::token);
        tokens.start();
        writeServiceAccount("http://127.0.0.1:" + tokens.getAddress().getPort() + "/token");

        HttpsServer fcm = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        fcm.setHttpsConfigurator(new HttpsConfigurator(serverTls()));
        fcm.createContext("/v1/projects/" + PROJECT_ID + "/messages:send", FcmStandIn::send);
        fcm.start();
    }

    private static void writeServiceAccount(String tokenUri) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        accountKey = pair.getPublic();
        String pem = "-----BEGIN PRIVATE KEY-----\\n" + Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()) +
            "\\n-----END PRIVATE KEY-----\\n";
        String json = "{\"type\": \"service_account\", \"project_id\": \"" + PROJECT_ID + "\", \"private_key_id\": \"stand-in\"," +
            " \"private_key\": \"" + pem + "\", \"client_email\": \"push@" + PROJECT_ID + ".iam.gserviceaccount.com\"," +
            " \"client_id\": \"1\", \"token_uri\": \"" + tokenUri + "\"}";
        Files.write(Paths.get(FCMConstants.jsonFilePath), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A self-signed certificate for fcm.googleapis.com, made with keytool, trusted by the trust store. */
    private static SSLContext serverTls() throws Exception {
        Path folder = Files.createTempDirectory("fcm-stand-in");
        String serverStore = folder.resolve("server.p12").toString();
        String certificate = folder.resolve("fcm.cer").toString();
        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        Files.deleteIfExists(Paths.get(trustStore));
        keytool("-genkeypair", "-alias", "fcm", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365", "-dname",
                "CN=fcm.googleapis.com", "-ext", "SAN=dns:fcm.googleapis.com", "-storetype", "PKCS12", "-keystore", serverStore);
        keytool("-exportcert", "-alias", "fcm", "-keystore", serverStore, "-file", certificate);
        keytool("-importcert", "-noprompt", "-alias", "fcm", "-file", certificate, "-storetype", "PKCS12", "-keystore", trustStore);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(serverStore)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        return tls;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, command, 1, args.length);
        command[args.length + 1] = "-storepass";
        command[args.length + 2] = STORE_PASSWORD;
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + output);
        }
    }

    /** OAuth token endpoint: an access token for an assertion signed by the service account's key. */
    private static void token(HttpExchange exchange) {
        try {
            String assertion = null;
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (field.startsWith("assertion=")) {
                    assertion = URLDecoder.decode(field.substring("assertion=".length()), StandardCharsets.UTF_8);
                }
            }
            String[] parts = assertion == null ? new String[0] : assertion.split("\\.");
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(accountKey);
            if (parts.length == 3) {
                signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
            }
            if (parts.length != 3 || !signature.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                answer(exchange, 400, "{\"error\": \"invalid_grant\", \"error_description\": \"Invalid JWT Signature.\"}");
                return;
            }
            String accessToken = UUID.randomUUID().toString();
            ACCESS_TOKENS.add(accessToken);
            answer(exchange, 200, "{\"access_token\": \"" + accessToken + "\", \"expires_in\": 3600, \"token_type\": \"Bearer\"}");
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 500, "{\"error\": \"internal\"}");
        }
    }

    /** messages:send: keeps the message's token, title and body and names it, or answers FCM's error form. */
    private static void send(HttpExchange exchange) {
        try {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !ACCESS_TOKENS.contains(authorization.replaceFirst("^Bearer ", ""))) {
                answer(exchange, 401, error(401, "Request had invalid authentication credentials.", "UNAUTHENTICATED"));
                return;
            }
            JsonObject message =
                JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("message");
            String token = text(message, "token");
            if (token == null || token.trim().isEmpty()) {
                answer(exchange, 400, error(400, "The registration token is not a valid FCM registration token", "INVALID_ARGUMENT"));
                return;
            }
            JsonObject notification = message.has("notification") ? message.getAsJsonObject("notification") : new JsonObject();
            String title = text(notification, "title");
            String body = text(notification, "body");
            MESSAGES.add(new String[] { token, title, body });
            System.out.println("FCM stand-in >>> message " + MESSAGES.size() + " to " + token + ": " + title + " / " + body);
            answer(exchange, 200, "{\"name\": \"projects/" + PROJECT_ID + "/messages/" + MESSAGES.size() + "\"}");
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 400, error(400, "Invalid JSON payload received.", "INVALID_ARGUMENT"));
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static String error(int code, String message, String status) {
        return "{\"error\": {\"code\": " + code + ", \"message\": \"" + message + "\", \"status\": \"" + status + "\"}}";
    }

    private static void answer(HttpExchange exchange, int status, String json) {
        try {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
