// Stand-in (stubs/) for Bukkit 1.8's Command and PluginCommand: a plugin.yml command and its executor.
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

public class Command {

    @Getter
    private final String name;
    @Setter
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        // The result is ignored, and PluginCommand sends the usage message on false.
        executor.onCommand(sender, this, label, args);
    }
}
