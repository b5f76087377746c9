/*
 * Gives a wearer a key-triggered rage state and two automatic knightmetal weapon volleys.
 * keyPressed returns this class's simple name as a token, and keyHandle, given that token while
 * the ability is ready, starts the cooldown and a 200-long duration on the owner soul info. While
 * that duration is positive, the render pass circles two tilted rings of knightmetal tools around
 * the wearer, the volley cooldowns shrink twenty-fold, and each hit the wearer lands throws extra
 * weapons. Server ticks schedule the pickaxe and axe throws on the shared executor, and each throw
 * is handed back to the server thread. A wearer who also has the knight phantom trophy among its
 * armor takes less damage.
 */
package org.lorvonor.item.lorvoNor.twilightPower;

import First.fargo_soul.FargoSoul;
import First.fargo_soul.api.event.SprintEvent;
import First.fargo_soul.client.gui.SoulGuiRenderManager;
import First.fargo_soul.client.gui.SoulRenderType;
import First.fargo_soul.common.attachment.SoulAbilityData;
import First.fargo_soul.common.item.base.SoulItem;
import First.fargo_soul.utils.CurioUtils;
import First.fargo_soul.utils.RenderUtils;
import First.fargo_soul.utils.SoulUtils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

import org.lorvonor.item.lorvoNor.TwilightPower;
import org.lorvonor.register.KeyRegister;

import twilightforest.entity.projectile.ThrownWep;
import twilightforest.init.TFEntities;
import twilightforest.init.TFItems;
import twilightforest.init.TFSounds;

public class PhantomKnightSoul extends SoulItem {

    public PhantomKnightSoul(Item.Properties pProperties) {
        super(pProperties);
    }

    @Override
    public void render(RenderLivingEvent.Post<?, ?> event)  {
        var living = event.getEntity();
        if (!CurioUtils.isEquipped(living, PhantomKnightSoul.class)) return;
        // Draws only while the rage duration is positive.
        if (SoulUtils.getSoulInfo(living, PhantomKnightSoul.class).getDuration() > 0) {
            MultiBufferSource bufferSource = event.getMultiBufferSource();
            PoseStack poseStack = event.getPoseStack();
            float partialTick = event.getPartialTick();
            int packedLight = event.getPackedLight();
            Minecraft mc = Minecraft.getInstance();
            ItemRenderer itemRenderer = mc.getItemRenderer();
            float ageInTicks = RenderUtils.getAgeInTicks(living, partialTick, 1);
            float radius = (float) living.getBoundingBox().getYsize() * 0.5f;
            int itemCount = 10;
            // The tilt swings between 22.5 and 37.5 degrees as the sine runs from -1 to 1, so the
            // rings rock slowly.
            float tilt = (float) (30 + 7.5 * Math.sin((ageInTicks * 0.05f)));
            poseStack.pushPose();
            // Turns the whole orbit to follow the interpolated head yaw, offset by 90 degrees.
            // This push is matched by the pop after both rings.
            poseStack.mulPose(Axis.YP.rotationDegrees(-Mth.lerp(partialTick, living.yHeadRotO, living.yHeadRot) + 90f));
            {
                for (int i = 0; i < itemCount; ++i) {
                    poseStack.pushPose();
                    float x, y, z;
                    float pi = (float) Math.PI;
                    // Ten items sit 36 degrees (2π/10) apart and advance together at 0.05 radians
                    // per age tick.
                    float angle = ageInTicks * 0.05F + 2 * pi / (float) itemCount * i;
                    x = (float) (Math.cos(angle) * radius);
                    // The circle point is tipped by the tilt: y takes the sin(tilt) share of the
                    // radius and z the cos(tilt) share.
                    y = (float) (Math.sin(angle) * radius * Math.sin(Math.toRadians(tilt)));
                    z = (float) (Math.sin(angle) * radius * Math.cos(Math.toRadians(tilt)));
                    // Raises the ring by half the box height to centre it on the body. For a
                    // 1.8-tall entity that gives radius 0.9 at height 0.9.
                    poseStack.translate(x, y + living.getBoundingBox().getYsize() * 0.5, z);
                    // Turns each item by its orbit angle converted from radians to degrees.
                    poseStack.mulPose(Axis.YP.rotationDegrees(angle * 180 / (float) Math.PI));
                    poseStack.scale(0.4f, 0.4f, 0.4f);
                    itemRenderer.renderStatic(TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, living.level(), 0);
                    poseStack.popPose();
                }
            }
            {
                // The second ring copies the first with the tilt negated and draws axes instead of
                // pickaxes, so the two rings cross.
                for (int i = 0; i < itemCount; ++i) {
                    poseStack.pushPose();
                    float x, y, z;
                    float pi = (float) Math.PI;
                    float angle = ageInTicks * 0.05F + 2 * pi / (float) itemCount * i;
                    x = (float) (Math.cos(angle) * radius);
                    y = (float) (Math.sin(angle) * radius * Math.sin(Math.toRadians(-tilt)));
                    z = (float) (Math.sin(angle) * radius * Math.cos(Math.toRadians(-tilt)));
                    poseStack.translate(x, y + living.getBoundingBox().getYsize() * 0.5, z);
                    poseStack.mulPose(Axis.YP.rotationDegrees(angle * 180 / (float) Math.PI));
                    poseStack.scale(0.4f, 0.4f, 0.4f);
                    itemRenderer.renderStatic(TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance(), ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, living.level(), 0);
                    poseStack.popPose();
                }
            }
            // Restores the pose pushed before the rings, so later rendering is unaffected.
            poseStack.popPose();
        }
    }

    @Override
    public void tick(LivingEntity living) {
        Level level = living.level();
        if(!level.isClientSide()) {
            if (CurioUtils.isEquipped(living, PhantomKnightSoul.class)) {
                ScheduledExecutorService service = SoulUtils.executorService;
                SoulAbilityData.SoulInfo owner = SoulUtils.getSoulInfo(living, PhantomKnightSoul.class);
                // The rage cooldown maximum is set to 1200 here each tick, and keyHandle copies it
                // when rage starts.
                owner.setMaxCooldown(1200);
                //与骑士金属镐绑定的冷却
                ResourceLocation cooldownKey = FargoSoul.rl("knightmetal_pickaxe");
                // Separate soul info entries, keyed by the pickaxe and axe ids, hold each volley's
                // own cooldown. Their maxima are reset every tick, so entering or leaving rage
                // changes them at once: 320 becomes 16, and 160 becomes 8.
                SoulAbilityData.SoulInfo soulInfo = SoulUtils.getSoulInfo(living, cooldownKey);
                //如果处于发怒状态，正常情况下最高cd是 320，现缩短
                soulInfo.setMaxCooldown(owner.getDuration() > 0 ? 16 : 320);
                //查找目标
                if (soulInfo.getCooldown() == 0  && SoulUtils.getSoulTarget(living, 12f) instanceof LivingEntity target) {
                    // The cooldown is set before scheduling, so later ticks cannot start a second
                    // volley while this one is still being thrown.
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    // Throws are staggered 250 ms apart on the shared executor, so a 10-throw
                    // volley spans 2.25 seconds; each throw runs on the server thread.
                    for (int i = 0; i < (CurioUtils.isEquipped(living,TwilightPower.class) ? 10 : 8); i++) {
                        // The delayed task only posts back to the server via execute, so the
                        // weapon entity is created on the server thread rather than the executor
                        // thread.
                        service.schedule(() -> level.getServer().execute(() -> {
                            ThrownWep pickaxe = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
                            pickaxe.setItem(TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance());
                            SoulUtils.shootTargetFromAttaker(pickaxe, living, target, 2, 1.2);
                            SoulUtils.setAbilityInvulnerable(pickaxe);
                            SoulUtils.playSound(level, pickaxe.position(), TFSounds.KNIGHT_PHANTOM_THROW_AXE.value(), living.getSoundSource());
                        }), i * 250, TimeUnit.MILLISECONDS);
                    }
                }
                // The axe volley repeats the pattern with range 18 and 6 throws, or 8 with
                // TwilightPower. Its last throw leaves at 1250 or 1750 ms.
                cooldownKey = FargoSoul.rl("knightmetal_axe");
                soulInfo = SoulUtils.getSoulInfo(living, cooldownKey);
                soulInfo.setMaxCooldown(owner.getDuration() > 0 ? 8 : 160);
                if (soulInfo.getCooldown() == 0  && SoulUtils.getSoulTarget(living, 18f) instanceof LivingEntity target) {
                    soulInfo.setCooldown(soulInfo.getMaxCooldown());
                    for (int i = 0; i < (CurioUtils.isEquipped(living,TwilightPower.class) ? 8 : 6); i++) {
                        service.schedule(() -> level.getServer().execute(() -> {
                            ThrownWep axe = new ThrownWep(TFEntities.THROWN_WEP.get(), level);
                            axe.setItem(TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance());
                            SoulUtils.shootTargetFromAttaker(axe, living, target, 2, 1.8);
                            SoulUtils.setAbilityInvulnerable(axe);
                            SoulUtils.playSound(level, axe.position(), TFSounds.KNIGHT_PHANTOM_THROW_AXE.value(), living.getSoundSource());
                        }), i * 250, TimeUnit.MILLISECONDS);
                    }
                }

            }
        }
    }

    @Override
    public void hurt(LivingIncomingDamageEvent event) {
        // Handles both sides of one hit: the wearer as victim gets a damage cut, and the wearer as
        // attacker throws extra weapons.
        var target = event.getEntity();
        Level level = target.level();
        if (!level.isClientSide()) {
            //被攻击者
            if (CurioUtils.isEquipped(target, PhantomKnightSoul.class)) {
                // Needs both the curio and the trophy in the armor list, so 10 damage becomes 8.8.
                if (SoulUtils.getArmorList(target).contains(TFItems.KNIGHT_PHANTOM_TROPHY.get())) {
                    event.setAmount(event.getAmount() * 0.88f);
                }
            }
            if (event.getSource().getEntity() instanceof LivingEntity living) {
                SoulAbilityData.SoulInfo owner = SoulUtils.getSoulInfo(living, PhantomKnightSoul.class);
                // knightmetal_cd is a separate throttle. Each burst sets it to 1, and hits are
                // ignored while it is nonzero.
                SoulAbilityData.SoulInfo cd = SoulUtils.getSoulInfo(living, "knightmetal_cd");
                cd.setMaxCooldown(1);
                //发动
                if (CurioUtils.isEquipped(living, PhantomKnightSoul.class) &&  owner.getDuration() > 0&& cd.getCooldown() == 0) {
                    cd.setCooldown(cd.getMaxCooldown());
                    Level attackerLevel = living.level();
                    // Throws 3 weapons with TwilightPower and 1 otherwise, immediately on this
                    // thread. Each is randomly an axe or a pickaxe and is aimed at this hit's
                    // victim. The sound plays once per burst.
                    for (int i = 0; i < (CurioUtils.isEquipped(living,TwilightPower.class) ? 3 : 1); i++) {
                        ThrownWep thrownWep = new ThrownWep(TFEntities.THROWN_WEP.get(), living.level());
                        ItemStack randomWeapon = living.getRandom().nextBoolean() ? TFItems.KNIGHTMETAL_AXE.get().getDefaultInstance() : TFItems.KNIGHTMETAL_PICKAXE.get().getDefaultInstance();
                        thrownWep.setItem(randomWeapon);
                        SoulUtils.shootTargetFromAttaker(thrownWep, living, target);
                        SoulUtils.setAbilityInvulnerable(thrownWep);
                    }
                    SoulUtils.playSound(attackerLevel, living.getBoundingBox().getCenter(), TFSounds.KNIGHT_PHANTOM_THROW_AXE.value(), living.getSoundSource());
                }
            }
        }
    }



    @Override
    public String keyPressed(Player living, int key) {
        // Returns the token only when the bound key matches and the curio is worn; null means no
        // action.
        if(key == KeyRegister.PhantomKnightSoulKey.getKey().getValue() &&  CurioUtils.isEquipped(living, PhantomKnightSoul.class)) {
            return PhantomKnightSoul.class.getSimpleName();
        }
        return null;
    }

    @Override
    public void keyHandle(Player living, String key) {
            // Matches the same simple-name token that keyPressed produced.
            if(key.equals(PhantomKnightSoul.class.getSimpleName())) {
                SoulAbilityData.SoulInfo owner = SoulUtils.getSoulInfo(living, PhantomKnightSoul.class);
                // When not ready, the press does nothing. Otherwise the cooldown takes the maximum
                // set in tick, and rage lasts 200.
                if (owner.isReady()) {
                    owner.setCooldown(owner.getMaxCooldown());
                    owner.setDuration(200);
                    SoulUtils.playSound(living.level(), living.position(), SoundEvents.APPLY_EFFECT_RAID_OMEN, SoundSource.PLAYERS);
                }
            }
    }

    @Override
    public void sprintClient(SprintEvent.Client event) {
        if (CurioUtils.isEquipped(event.getEntity(), PhantomKnightSoul.class)) {
            // Forces sprinting on in the client sprint event whenever the curio is worn.
            event.setSprinting(true);
        }
    }

    @Override
    public void getSoulRenderInfo(SoulGuiRenderManager.SoulRenderManager builder) {
        // Registers four display entries: the rage cooldown and duration, and the axe and pickaxe
        // volley cooldowns.
        builder.add(this, PhantomKnightSoul.class, SoulRenderType.Cooldown);
        builder.add(this, PhantomKnightSoul.class, SoulRenderType.Duration);
        builder.add(this, "knightmetal_axe", SoulRenderType.Cooldown);
        builder.add(this, "knightmetal_pickaxe", SoulRenderType.Cooldown);
    }
}
