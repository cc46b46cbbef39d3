package me.NorlaLia.Survival;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the stand-in server as the README starts it, with the plugin from target/classes.
 */
final class StandIn {

    /** Alice joins and creates Home, the square -50..50 around 0 64 0; Bob joins inside it. */
    static final String[] HOME = {"join Alice", "perm Alice survival.create survival.myClaims survival.invite survival.remove"
            + " survival.teleport survival.shop", "cmd Alice claim create Home", "join Bob"};

    private StandIn() {
    }

    /** Starts a server in dir, runs onStart, feeds the lines and stops it; gives what each line printed. */
    static String[] run(File dir, Runnable onStart, String... lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(dir, new PrintStream(out, true), new File("target/classes"));
        server.start();
        onStart.run();
        String[] printed = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            out.reset();
            server.command(lines[i]);
            printed[i] = out.toString();
        }
        server.stop();
        return printed;
    }

    static String[] run(File dir, String... lines) throws IOException {
        return run(dir, () -> { }, lines);
    }

    /** Runs HOME, then the lines; gives what the lines printed. */
    static String[] home(File dir, String... lines) throws IOException {
        String[] all = Arrays.copyOf(HOME, HOME.length + lines.length);
        System.arraycopy(lines, 0, all, HOME.length, lines.length);
        String[] printed = run(dir, all);
        return Arrays.copyOfRange(printed, HOME.length, printed.length);
    }

    static void has(String printed, String... parts) {
        for (String part : parts) {
            assertTrue(printed.contains(part), () -> "missing \"" + part + "\" in:\n" + printed);
        }
    }

    static void lacks(String printed, String part) {
        assertFalse(printed.contains(part), () -> "unexpected \"" + part + "\" in:\n" + printed);
    }
}
