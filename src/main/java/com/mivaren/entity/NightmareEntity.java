/*
 * Defines a hostile boss mob that hunts players carrying the "cursed_player" tag, shows a boss bar
 * to the players tracking it, and records its defeat in MivaRenWorldState. Each server tick it
 * breaks blocks it is buried in and plays a chase sound once when it gains an attack target. While
 * it has no target, it also teleports behind the nearest tagged player from time to time. Melee
 * and stalking goals drive its movement, and StalkPlayerGoal runs only while no attack target is
 * set, so the two do not compete. The GeckoLib controller picks run, walk or idle from movement
 * and target, and gives way to the attack animation triggered on a successful hit.
 */
package com.mivaren.entity;

import com.mivaren.ModItems;
import com.mivaren.ModSounds;
import com.mivaren.world.MivaRenWorldState;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class NightmareEntity extends class_1588 implements GeoEntity {

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Remembers whether a target was set on the previous tick, so the chase sound plays only on
     * the change from no target to some target.
     */
    private boolean wasChasingTarget = false;
    /**
     * Ticks left before the next appear-behind attempt: it starts at 200 and is reset to 240–479
     * after each attempt, and it counts down only while a tagged player exists and no target is
     * set.
     */
    private int appearCooldown = 200;
    /**
     * Ticks until the next burial check; because it starts at 0, the very first server tick
     * already checks.
     */
    private int digCooldown = 0;

    /**
     * Its progress follows health in method_5958, and players are added and removed as they start
     * and stop tracking the entity.
     */
    private final class_3213 bossBar = (class_3213) new class_3213(
            method_5476(), class_1259.class_1260.field_5784, class_1259.class_1261.field_5795
    ).method_5406(true);

    public NightmareEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 50;
        method_5971();
    }

    @Override public boolean method_5974(double distanceSquared) { return false; }

    @Override
    public boolean method_5679(class_1282 damageSource) {
        // Answers true for damage sources of type field_42340 without asking the superclass; every
        // other source falls through to it.
        if (damageSource.method_49708(class_8111.field_42340)) return true;
        return super.method_5679(damageSource);
    }

    /**
     * Starts from the class_1588 defaults and overrides five attributes with fixed values; any
     * attribute not listed keeps its default.
     */
    public static class_5132.class_5133 createNightmareAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 150.0)
                .method_26868(class_5134.field_23719, 0.35)
                .method_26868(class_5134.field_23721, 12.0)
                .method_26868(class_5134.field_23724, 5.0)
                .method_26868(class_5134.field_23717, 100.0);
    }

    @Override
    protected void method_5959() {
        // Lower numbers win when goals compete, so melee at 1 outranks stalking at 4, and
        // StalkPlayerGoal also stops on its own once a target exists.
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new NightmareMeleeAttackGoal(this, 1.15, true));
        this.field_6201.method_6277(4, new StalkPlayerGoal(this, 1.1));
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 12.0f));
        this.field_6201.method_6277(8, new class_1376(this));

        // Targeting first answers whoever hurt the mob and then picks a player; either way the
        // target it sets switches off stalking and the teleport logic.
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // The superclass death handling runs first; the flag, the drop and the key check below
        // happen only on the server.
        super.method_6078(damageSource);
        if (method_37908() instanceof class_3218 serverWorld) {
            MivaRenWorldState state = MivaRenWorldState.getServerState(serverWorld.method_8503());
            state.nightmareDefeated = true;
            // Calling method_80 after setting the flag lets the changed state be persisted.
            state.method_80();
            // Po smierci wypada Blood Mace.
            method_5706(ModItems.BLOOD_MACE);
            // ... oraz ewentualnie klucz.
            MivaRenWorldState.checkAndDropKey(serverWorld, this);
        }
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        // The bar lists exactly the players currently tracking this entity, because method_5742
        // removes them again.
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Progress is the health fraction, e.g. 75 of 150 health gives 0.5.
        bossBar.method_5408(method_6032() / method_6063());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below changes the world, teleports or plays sounds, so it runs only on the
        // server side, which field_9236 being false indicates.
        if (method_37908().field_9236) return;
        class_3218 world = (class_3218) method_37908();

        // NIGDY nie moze utknac: co ~2 tiki wylamuje bloki przewiercone w ciele
        if (--digCooldown <= 0) {
            // With a reset to 2, the counter goes 2 → 1 → 0, so the burial check runs every second
            // tick.
            digCooldown = 2;
            freeSpaceAround(world);
        }

        // Krotki dzwiek "goni cie" tylko na poczatku poscigu (nie powtarza sie w kolko)
        boolean isChasingNow = method_5968() != null;
        // The sound plays at the mob's position with its own pitch when a target first appears;
        // keeping the same or another target afterwards does not replay it.
        if (isChasingNow && !wasChasingTarget) {
            world.method_8396(null, method_24515(), ModSounds.NIGHTMARE_CHASE,
                    class_3419.field_15251, 1.0F, method_6017());
        }
        wasChasingTarget = isChasingNow;

        // Teleportacja za plecy przekletego gracza
        class_3222 nearest = findNearestCursedPlayer(world);
        // Without a tagged player in this world the tick ends here, so appearCooldown does not
        // count down.
        if (nearest == null) return;

        // Once the mob has a target it chases normally and the appear timer is frozen.
        if (method_5968() == null) {
            if (--appearCooldown <= 0) {
                appearCooldown = 240 + world.field_9229.method_43048(240);
                double dist = Math.sqrt(method_5858(nearest));
                // Players over 20 blocks away always get an attempt and closer ones only half the
                // time, while the cooldown is spent either way.
                if (dist > 20 || world.field_9229.method_43048(2) == 0) {
                    // Sporadycznie pojawia sie w ciemnosci za plecami (disorientacja)
                    boolean withDarkness = world.field_9229.method_43048(4) == 0;
                    tryAppearBehind(world, nearest, withDarkness);
                }
            }
        }
    }

    /**
     * Scans every online player, keeps those in this same world with the "cursed_player" tag, and
     * returns the one with the smallest squared distance, or null if none qualify; a tie keeps the
     * first one found because the comparison is strict.
     */
    private class_3222 findNearestCursedPlayer(class_3218 world) {
        class_3222 nearest = null;
        double best = Double.MAX_VALUE;
        for (class_3222 p : world.method_8503().method_3760().method_14571()) {
            if (p.method_37908() != world) continue;
            if (!p.method_5752().contains("cursed_player")) continue;
            double d = method_5858(p);
            if (d < best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * Tries up to 24 random spots behind the player and teleports to the first valid one; if all
     * 24 fail, nothing happens and the cooldown has still been spent.
     */
    private void tryAppearBehind(class_3218 world, class_3222 player, boolean withDarkness) {
        float yawRad = (float) Math.toRadians(player.method_36454());
        // This is the unit look direction from yaw: yaw 0 gives (0, 1), facing +Z, and (perpX,
        // perpZ) is that vector turned 90 degrees, giving (-1, 0), for sideways offsets.
        double lookX = -Math.sin(yawRad);
        double lookZ = Math.cos(yawRad);
        double perpX = -lookZ;
        double perpZ = lookX;
        class_2338 ppos = player.method_24515();

        for (int i = 0; i < 24; i++) {
            // Offsets are 5–9 blocks back, -2..2 sideways and -2..2 vertically; e.g. with yaw 0,
            // back 6 and side 0, the spot lands 6 blocks toward -Z at the same X.
            double back = 5 + world.field_9229.method_43048(5);
            double side = world.field_9229.method_43048(5) - 2;
            int bx = (int) Math.round(ppos.method_10263() - lookX * back + perpX * side);
            int bz = (int) Math.round(ppos.method_10260() - lookZ * back + perpZ * side);
            int by = ppos.method_10264() + (world.field_9229.method_43048(5) - 2);
            class_2338 pos = new class_2338(bx, by, bz);

            class_2338 floor = pos.method_10074();
            // A spot needs a solid block underneath and air both at the spot and one block above
            // it, so the feet and head positions are open.
            if (!world.method_8320(floor).method_26212(world, floor)) continue;
            if (!world.method_8320(pos).method_26215()) continue;
            if (!world.method_8320(pos.method_10084()).method_26215()) continue;

            // Centres the mob on the block and gives it the player's yaw, so it looks the same way
            // the player faces.
            this.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    player.method_36454(), 0.0F);
            world.method_8396(null, pos, ModSounds.NIGHTMARE_CHASE, class_3419.field_15251, 1.0F, 0.7F);
            // Sends 12 particles one block above the floor, with a small spread around the mob.
            world.method_14199(class_2398.field_11251,
                    pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                    12, 0.2, 0.4, 0.2, 0.01);

            if (withDarkness) {
                // Krotki efekt ciemnosci (40 tikow)
                player.method_6092(new class_1293(
                        class_1294.field_38092, 40, 0, false, false, true));
            }
            // Stops at the first valid spot, so each attempt teleports at most once.
            return;
        }
    }

    // Wyłamuje bloki PRZEWIERCONE przez ciało (nogi / głowa w bloku).
    // Stojąc normalnie NIC nie niszczy.
    private void freeSpaceAround(class_3218 world) {
        class_2338 feet = method_24515();
        class_2680 atFeet = world.method_8320(feet);
        class_2680 atHead = world.method_8320(feet.method_10084());
        // Only a solid block without fluid counts as burying, so standing in water, lava, grass or a
        // doorway never triggers digging.
        boolean buriedFeet = atFeet.method_26212(world, feet) && atFeet.method_26227().method_15769();
        boolean buriedHead = atHead.method_26212(world, feet.method_10084()) && atHead.method_26227().method_15769();
        if (!buriedFeet && !buriedHead) return; // stoi w otwartej przestrzeni - nic nie ruszaj

        // When buried, it walks the 3×3 columns from foot level up to two blocks above, 27
        // positions, and breaks each one canBreak allows; the false argument means no drops.
        for (int y = 0; y <= 2; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 p = feet.method_10069(x, y, z);
                    if (canBreak(world, p)) {
                        world.method_22352(p, false);
                    }
                }
            }
        }
    }

    /**
     * Refuses air, anything holding fluid, blocks with negative hardness and three specific block
     * types; any other block may be broken.
     */
    private boolean canBreak(class_3218 world, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) return false;
        if (!state.method_26227().method_15769()) return false;
        if (state.method_26214(world, pos) < 0.0F) return false; // bedrock, bariery itp.
        if (state.method_27852(class_2246.field_10540) || state.method_27852(class_2246.field_22423)
                || state.method_27852(class_2246.field_38420)) return false;
        return true;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean result = super.method_6121(target);
        // The attack animation fires only when the superclass reports that the hit landed.
        if (result) triggerAnim("main_controller", "attack");
        return result;
    }

    @Override
    public class_3414 method_5994() { return ModSounds.NIGHTMARE_GROWL; }
    @Override
    public class_3414 method_6011(class_1282 source) { return ModSounds.NIGHTMARE_HURT; }
    @Override
    public class_3414 method_6002() { return ModSounds.NIGHTMARE_HURT; }

    // ========================
    //  GECKOLIB
    // ========================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 5 ticks and also holds the triggerable "attack" clip, which
        // method_6121 fires by the same controller and clip names.
        controllers.add(new AnimationController<>(this, "main_controller", 5, this::movementPredicate)
                .triggerableAnim("attack", RawAnimation.begin().thenPlay("animation.nightmare.attack")));
    }

    private PlayState movementPredicate(AnimationState<NightmareEntity> state) {
        // A triggered attack that is still playing is left to finish; otherwise it loops run when
        // moving with a target, walk when moving without one, and idle when still.
        if (state.getController().isPlayingTriggeredAnimation()) return PlayState.CONTINUE;
        if (state.isMoving()) {
            boolean isRunning = method_5968() != null;
            if (isRunning)
                state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.nightmare.run"));
            else
                state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.nightmare.walk"));
        } else {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.nightmare.idle"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
}
