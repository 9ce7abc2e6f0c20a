// Stand-in (stubs/) for Bukkit 1.8's CommandSender; the console is one, and every player.
package org.bukkit.command;

import lombok.Getter;

import org.bukkit.Server;

public class CommandSender {

    @Getter
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        Server.print(name, message);
    }
}
