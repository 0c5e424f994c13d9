package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric (a JUnit run is how Robolectric sets up its device)
 * and reads the game script's bridge calls from standard input, one a line, until its end.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("[host] process ended")));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[host] " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        GameHost host = GameHost.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.println("[host] ready: one bridge call a line, e.g. BridgeJS.loginByGuest()");
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            try {
                host.call(line);
            } catch (Exception e) {
                System.out.println("[error] " + e);
            }
        }
    }
}
