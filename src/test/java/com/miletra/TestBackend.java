package com.miletra;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in of stubs/server once for the whole run, on 127.0.0.1:3001 (the
 * run's hosts file maps the app's host names there), with its data files copied to a folder of
 * its own, so a test can change the live score without touching the repository.
 */
public final class TestBackend {

    private static final String DATA_DIR = "test.backend.data";

    private TestBackend() {
    }

    /**
     * The folder the running stand-in reads its data files from.
     */
    public static synchronized Path start() throws Exception {
        // A system property, unlike a static field, survives Robolectric's class loaders.
        if (System.getProperty(DATA_DIR) == null) {
            Path server = Paths.get(System.getProperty("stub.server.dir"));
            Path data = Files.createTempDirectory("stub-data");
            try (java.util.stream.Stream<Path> files = Files.list(server.resolve("data"))) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, data.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            ProcessBuilder builder = new ProcessBuilder("node", "server.js").directory(server.toFile())
                    .redirectErrorStream(true)
                    .redirectOutput(new File("target/stub-server.log"));
            builder.environment().put("STUB_DATA", data.toString());
            final Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long end = System.currentTimeMillis() + 15000;
            while (!listening()) {
                if (!process.isAlive() || System.currentTimeMillis() > end) {
                    fail("the backend stand-in did not start; see target/stub-server.log");
                }
                Thread.sleep(100);
            }
            System.setProperty(DATA_DIR, data.toString());
        }
        return Paths.get(System.getProperty(DATA_DIR));
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 3001), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the main looper, where Retrofit and the screens' socket listeners deliver, until the
     * condition holds, for 15 seconds at most.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 15 s");
            }
            Thread.sleep(20);
        }
    }
}
