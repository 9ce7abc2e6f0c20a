package fr.calvizo.totem;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in server of stubs/ with the plug-in, in a folder of its own, fed typed lines as a player
 * would type them.
 */
public class StandIn {

    private final Path folder;
    /**
     * StringBuffer because the reader thread appends while the test thread searches and cuts it.
     */
    private final StringBuffer output = new StringBuffer();
    private Process process;
    private Writer input;
    private Thread reader;
    private int marks;

    public StandIn() {
        try {
            folder = Files.createTempDirectory("totem");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Path file(String name) {
        // The plug-in's data folder, under the server's working folder.
        return folder.resolve("plugins/Totem").resolve(name);
    }

    public String read(String name) throws IOException {
        return Files.readString(file(name));
    }

    public void write(String name, String text) throws IOException {
        Files.createDirectories(file(name).getParent());
        Files.writeString(file(name), text);
    }

    public void edit(String name, String from, String to) throws IOException {
        write(name, read(name).replace(from, to));
    }

    public StandIn start() throws IOException {
        // The error stream is merged so that exceptions show in the text the tests search.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "org.bukkit.Server")
                .directory(folder.toFile()).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), UTF_8);
        // Cleared at each start, so output() and the marks cover only the current run.
        output.setLength(0);
        reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8))) {
                lines.lines().forEach(line -> output.append(line).append('\n'));
            } catch (IOException | UncheckedIOException e) {
                // the server has gone
            }
        });
        reader.start();
        return this;
    }

    /** Types the lines and returns what the server printed for them, once it has done them all. */
    public String send(String... lines) throws Exception {
        int from = output.length();
        // The extra block query is answered only after the lines before it, so its answer marks
        // the end. The counter makes each mark new, so an answer from an earlier send is never
        // matched.
        String mark = "[world] block " + ++marks + " -64 0 is AIR";
        input.write(String.join("\n", lines) + "\nblock " + marks + " -64 0\n");
        input.flush();
        // Polls every 20 ms and fails after 30 s, showing all the output.
        for (long end = System.currentTimeMillis() + 30000; output.indexOf(mark, from) < 0; Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("no answer to " + String.join(" | ", lines) + "\n" + output);
        }
        // The returned text stops just before the mark line.
        return output.substring(from, output.indexOf(mark, from));
    }

    /** All that the server has printed since it started. */
    public String output() {
        return output.toString();
    }

    /** Stops the server (disable) and returns what it printed since the last lines sent. */
    public String stop() throws Exception {
        int from = output.length();
        input.write("stop\n");
        // Closing the input ends what the server can read after "stop".
        input.close();
        if (!process.waitFor(30, TimeUnit.SECONDS)) fail("the server did not stop\n" + output);
        // Lets the reader append the last lines before the substring is taken.
        reader.join(5000);
        return output.substring(from);
    }

    public void kill() {
        // process is null when start was never called.
        if (process != null) process.destroyForcibly();
    }
}
