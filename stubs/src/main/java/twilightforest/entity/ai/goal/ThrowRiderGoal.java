// Stand-in for Twilight Forest's ThrowRiderGoal: the goal whose attack check the mod's mixin guards.
package twilightforest.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;

public class ThrowRiderGoal {
    protected void checkAndPerformAttack(LivingEntity victim) {
    }
}
