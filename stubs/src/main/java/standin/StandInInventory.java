// Stand-in server: an inventory of numbered slots, also a player's own.
package standin;

import java.util.HashMap;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public StandInInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** Each item goes to the first free slot; what finds none is handed back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            // Each stack takes a whole empty slot. Unlike Bukkit, it never merges into similar
            // stacks or splits by the maximum stack size.
            int slot = 0;
            while (slot < items.length && items[slot] != null) {
                slot++;
            }
            if (slot < items.length) {
                items[slot] = add[i];
            } else {
                left.put(i, add[i]);
            }
        }
        return left;
    }

    /** Takes each item's amount from the similar stacks; what can't be taken is handed back. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < remove.length; i++) {
            int wanted = remove[i].getAmount();
            for (int slot = 0; slot < items.length && wanted > 0; slot++) {
                if (remove[i].isSimilar(items[slot])) {
                    int taken = Math.min(wanted, items[slot].getAmount());
                    wanted -= taken;
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    if (items[slot].getAmount() == 0) {
                        items[slot] = null;
                    }
                }
            }
            if (wanted > 0) {
                ItemStack rest = remove[i].clone();
                rest.setAmount(wanted);
                left.put(i, rest);
            }
        }
        return left;
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        for (ItemStack stack : items) {
            if (item.isSimilar(stack)) {
                amount -= stack.getAmount();
            }
        }
        return amount <= 0;
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
