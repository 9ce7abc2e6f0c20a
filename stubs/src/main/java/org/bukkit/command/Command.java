// Stand-in (stubs/) for Bukkit 1.8's Command and PluginCommand: a plugin.yml command and its executor.
package org.bukkit.command;

import lombok.Getter;
import lombok.Setter;

public class Command {

    @Getter
    private final String name;
    private final String usage;
    @Setter
    private CommandExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    /** As Bukkit does, an executor that returns false is followed by the command's usage text. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            for (String line : usage.replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
    }
}
