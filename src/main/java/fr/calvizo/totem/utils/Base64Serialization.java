/*
 * Turns an ItemStack array into one Base64 string and back: the length as an int, then each stack
 * written through Bukkit's object stream, the whole byte buffer then Base64-encoded. Reading
 * mirrors that exact order, so the two methods must change together.
 */
package fr.calvizo.totem.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Item stacks as one Base64 string, so that a totem's rewards fit in a single totems.yml value: the
 * count, then each stack through Bukkit's object streams.
 */
public class Base64Serialization {

    public static String itemStackArrayToBase64(ItemStack[] items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
            // The count comes first so the reader can size the array before reading any stack;
            // null entries are written as null objects and read back as null.
            out.writeInt(items.length);
            for (ItemStack item : items) {
                out.writeObject(item);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Unable to save item stacks.", e);
        }
        // Encoding runs after the try has closed the stream, so every buffered byte is in bytes by
        // then.
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static ItemStack[] itemStackArrayFromBase64(String data) throws IOException {
        try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(data)))) {
            ItemStack[] items = new ItemStack[in.readInt()];
            for (int i = 0; i < items.length; i++) {
                items[i] = (ItemStack) in.readObject();
            }
            return items;
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            throw new IOException("Unable to read item stacks.", e);
        }
    }
}
