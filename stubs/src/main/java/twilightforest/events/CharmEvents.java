// Stand-in for Twilight Forest's CharmEvents: this stand-in has no curio charm slots, so the check finds none.
package twilightforest.events;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class CharmEvents {
    public static boolean hasCharmCurio(Item item, Player player) {
        return false;
    }
}
