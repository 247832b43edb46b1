/*
 * A three-phase boss mob whose server-side tick drives all of its special moves. Each tick the
 * health ratio picks the phase. The phase sets movement speed and shortens the leap and charge
 * cooldowns, and several countdown fields decide when a leap, a dash or a close-range shockwave
 * may fire at the current target. A leap ends in a larger shockwave on landing. Being near but
 * unable to see the target for long enough makes it teleport behind the target, strike and
 * shockwave. Melee hits may add a pull or launch, and on death it marks the defeat in
 * MivaRenWorldState and drops BLOOD_BOW.
 */
package com.mivaren.entity;

import com.mivaren.ModItems;
import com.mivaren.world.MivaRenWorldState;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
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

/**
 * Dövüşçü boss'u - üç aşamalı; sıçrama, hücum ve şok dalgası saldırıları, ölünce yay düşürür.
 * Animasyonlar: aperkotik, comba, grab-Crab.
 */
public class BoxerEntity extends class_1588 implements GeoEntity {

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Ranges 1 to 3 and is written only by updatePhase; starting at 1 matches a boss spawned at
     * full health.
     */
    private int currentPhase = 1;
    /**
     * Set to 10, 12 or 16 when an attack animation is triggered, then lowered by one per tick down
     * to zero.
     */
    private int attackAnimTicks = 0;
    /**
     * Gates the extra effect in the melee override; the starting 40 blocks specials for the first
     * 40 ticks.
     */
    private int specialCooldown = 40;
    /**
     * These starting values delay the first charge, close shockwave and leap after spawn; each
     * later cooldown is set by the move that fires.
     */
    private int chargeCooldown = 120;
    private int waveCooldown = 200;
    private int jumpCooldown = 160;
    /**
     * Starts at 0, so the pre-decrement in the tick gives -1 and the burial check runs on the
     * first server tick.
     */
    private int digCooldown = 0;
    /**
     * Climbs by 1 per blocked tick and falls by 2 otherwise; reaching 100 triggers doRageTeleport.
     */
    private int frustrationTicks = 0;
    /**
     * True from a successful doLeap until a later tick finds the mob grounded; while set, charge,
     * close shockwave and frustration counting are suppressed.
     */
    private boolean isLeaping = false;

    /**
     * Its progress is refreshed every tick from health over max health, and players are added and
     * removed by the two overrides below.
     */
    private final class_3213 bossBar = new class_3213(
            method_5476(),
            class_1259.class_1260.field_5784,
            class_1259.class_1261.field_5795
    );

    public BoxerEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 75;
        this.method_5971();
    }

    /**
     * Returns false for every distance, so the distance-based check it overrides never passes for
     * this mob.
     */
    @Override
    public boolean method_5974(double distanceSquared) { return false; }

    /**
     * Sources of type field_42340 answer true without consulting the superclass; every other
     * source gets the inherited answer.
     */
    @Override
    public boolean method_5679(class_1282 source) {
        if (source.method_49708(class_8111.field_42340)) return true;
        return super.method_5679(source);
    }

    /**
     * The 0.32 for field_23719 is the phase 1 speed that updatePhase later raises, and the 16.0
     * for field_23721 is read back by doShockwave and the grab special, so changing it scales
     * both.
     */
    public static class_5132.class_5133 createBoxerAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 400.0)  // 200 kalp
                .method_26868(class_5134.field_23719, 0.32)
                .method_26868(class_5134.field_23721, 16.0)
                .method_26868(class_5134.field_23724, 8.0)
                .method_26868(class_5134.field_23718, 0.8)
                .method_26868(class_5134.field_23722, 1.5)
                .method_26868(class_5134.field_23717, 80.0);
    }

    /**
     * Lower numbers win. The stalk goal at 4 only starts while no target exists, so once the
     * targeting goals at 1 and 2 pick a player, the melee goal at 1 takes over.
     */
    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(1, new class_1366(this, 1.15, true));
        this.field_6201.method_6277(4, new BoxerStalkGoal(this, 1.15)); // up to 100 blocks away
        this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 20f));
        this.field_6201.method_6277(8, new class_1376(this));

        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        this.bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        this.bossBar.method_14089(player);
    }

    @Override
    protected void method_5958() {
        super.method_5958();
        // Health is read before updatePhase runs, and both use the same ratio, so the bar and the
        // phase always agree within a tick.
        this.bossBar.method_5408(this.method_6032() / this.method_6063());
        updatePhase();

        // Counters stop at zero. A move whose roll fails keeps its cooldown at zero and retries
        // every tick.
        if (attackAnimTicks > 0) attackAnimTicks--;
        if (specialCooldown > 0) specialCooldown--;
        if (chargeCooldown > 0) chargeCooldown--;
        if (waveCooldown > 0) waveCooldown--;
        if (jumpCooldown > 0) jumpCooldown--;
        // Toprağa gömülmesin: iç içe geçmiş blokları kaldır
        if (this.method_37908() instanceof class_3218 sw) {
            // Runs the burial check every 4 ticks rather than every tick.
            if (--digCooldown <= 0) {
                digCooldown = 4;
                freeSpaceIfBuried(sw);
            }
            // Sıçrayış yere inince şok dalgasıyla biter
            if (this.isLeaping && this.method_24828()) {
                this.isLeaping = false;
                doShockwave(2.0f);
            }
        }

        class_1309 target = this.method_5968();
        // Nothing below runs without a target or on the client side.
        if (target == null || this.method_37908().field_9236) return;

        double dist = this.method_5739(target);

        // Counts as blocked only within 18 blocks and only when the line-of-sight check fails; a
        // farther target never raises frustration.
        boolean cantReach = dist < 18.0 && !this.method_6057(target) && !isLeaping;
        // After 60 blocked ticks, 10 clear ticks leave 60 − 20 = 40.
        if (cantReach) frustrationTicks++; else frustrationTicks = Math.max(0, frustrationTicks - 2);
        if (frustrationTicks >= 100) {
            frustrationTicks = 0;
            doRageTeleport(target);
            // Returning skips leap, charge and close shockwave for this tick, since the teleport
            // already attacked.
            return;
        }

        // Jump attack
        if (jumpCooldown <= 0 && dist > 6.0 && dist < 22.0 && this.method_24828()
                && this.method_6051().method_43048(3) == 0) {
            doLeap(target);
        }
        // Cannot fire in the same tick as a successful leap, because doLeap has just set
        // isLeaping.
        if (chargeCooldown <= 0 && dist > 4.0 && dist < 16.0 && !isLeaping
                && this.method_6051().method_43048(3) == 0) {
            doCharge(target);
        }
        // No random roll here, so from phase 2 on it fires as soon as waveCooldown hits zero with
        // the target under 5 blocks away.
        if (currentPhase >= 2 && waveCooldown <= 0 && dist < 5.0 && !isLeaping) {
            doShockwave(1.0f);
        }
    }

    /**
     * Above 0.66 is phase 1, above 0.33 is phase 2, otherwise phase 3. With 250 of 400 health the
     * ratio is 0.625, giving phase 2. Healing can move the phase back down, and the sound plays
     * only on a change.
     */
    private void updatePhase() {
        float pct = this.method_6032() / this.method_6063();
        int newPhase = pct > 0.66f ? 1 : (pct > 0.33f ? 2 : 3);
        if (newPhase != currentPhase) {
            currentPhase = newPhase;
            class_1324 speed = this.method_5996(class_5134.field_23719);
            // Sets the base speed to 0.32, 0.39 or 0.46 for phases 1 to 3.
            if (speed != null) speed.method_6192(0.32 + 0.07 * (newPhase - 1));
            this.method_37908().method_8396(null, this.method_24515(),
                    class_3417.field_14733, class_3419.field_15251, 1.5f, 0.8f);
        }
    }

    private void doLeap(class_1309 target) {
        // Gives 120, 100 or 80 ticks by phase. It is set before the distance guard, so an aborted
        // leap still uses the cooldown.
        jumpCooldown = 140 - currentPhase * 20;
        class_243 dir = target.method_19538().method_1020(this.method_19538());
        double horiz = Math.sqrt(dir.field_1352 * dir.field_1352 + dir.field_1350 * dir.field_1350);
        // Returns before normalizing a near-zero horizontal vector, leaving isLeaping false.
        if (horiz < 0.01) return;
        // Horizontal speed is 0.28 per block of distance, capped at 2.2. At 6 blocks that is 1.68;
        // at 10 blocks 2.8 is capped to 2.2.
        double speed = Math.min(horiz * 0.28, 2.2);
        class_243 flat = new class_243(dir.field_1352, 0, dir.field_1350).method_1029();
        this.method_18800(flat.field_1352 * speed, 0.9, flat.field_1350 * speed);
        this.field_6037 = true;
        this.isLeaping = true;
        this.triggerAnim("main_controller", "aperkotik");
        this.attackAnimTicks = 16;
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14733, class_3419.field_15251, 1.2f, 1.0f);
    }

    private void doCharge(class_1309 target) {
        // Gives 85, 70 or 55 ticks by phase.
        chargeCooldown = 100 - currentPhase * 15;
        // Normalized in three dimensions, so a target far above or below leaves less of the 1.6
        // push horizontal.
        class_243 dir = target.method_19538().method_1020(this.method_19538()).method_1029();
        this.method_18800(dir.field_1352 * 1.6, 0.35, dir.field_1350 * 1.6);
        this.field_6037 = true;
        this.triggerAnim("main_controller", "comba");
        this.attackAnimTicks = 10;
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14929, class_3419.field_15251, 1.5f, 0.7f);
    }

    private void doShockwave(float mult) {
        // Every caller resets this to 160, so landing and rage shockwaves also postpone the
        // close-range one.
        waveCooldown = 160;
        this.triggerAnim("main_controller", "aperkotik");
        this.attackAnimTicks = 16;
        // Multiplier 1.0 gives radius 4, damage 12 and 6 particles; 1.2 gives 4.8, 14.4 and 7; 2.0
        // gives 8, 24 and 12.
        double radius = 4.0 * mult;
        if (this.method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11236,
                    this.method_23317(), this.method_23318() + 0.2, this.method_23321(),
                    (int)(6 * mult), radius * 0.5, 0.2, radius * 0.5, 0.0);
        }
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_15152, class_3419.field_15251, 1.3f, 1.0f);
        class_238 area = this.method_5829().method_1009(radius, 2.0, radius);
        float dmg = (float)this.method_26825(class_5134.field_23721) * 0.75f * mult;
        // Only players inside the box, grown by the radius sideways and 2 vertically, are hit, and
        // only if the filter accepts them.
        for (class_1657 p : this.method_37908().method_8390(class_1657.class, area, e -> e.method_5805())) {
            p.method_5643(this.method_48923().method_48812(this), dmg);
            class_243 push = p.method_19538().method_1020(this.method_19538()).method_1029();
            p.method_18800(push.field_1352 * 0.9 * mult, 0.7, push.field_1350 * 0.9 * mult);
            p.field_6037 = true;
        }
    }

    private void doRageTeleport(class_1309 target) {
        // Moves to 1.2 units opposite the target's reported direction vector at the target's
        // height, keeping its own yaw.
        class_243 behind = target.method_19538()
                .method_1020(target.method_5828(1.0f).method_1021(1.2));
        this.method_5808(behind.field_1352, target.method_23318(), behind.field_1350, this.method_36454(), 0);
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14879, class_3419.field_15251, 1.5f, 0.6f);
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14733, class_3419.field_15251, 1.5f, 0.7f);
        if (this.method_37908() instanceof class_3218 sw) {
            sw.method_14199(class_2398.field_11237, this.method_23317(), this.method_23318() + 1, this.method_23321(),
                    20, 0.4, 0.8, 0.4, 0.02);
        }
        // Calls the override below, so the hit can also roll a special.
        this.method_6121(target);
        doShockwave(1.2f);
        // Triggered last, so grab-Crab replaces the animations started by the hit and the
        // shockwave.
        this.triggerAnim("main_controller", "grab-Crab");
        this.attackAnimTicks = 16;
    }

    // Gömüldüyse (ayak veya kafa bloğu katıysa) çevresindeki blokları kaldırır (boğulmayı keser)
    private void freeSpaceIfBuried(class_3218 world) {
        // Only the block at feet level and the one above decide whether to dig.
        class_2338 feet = this.method_24515(); // ayak ve kafa hizasını ikisini de tara
        class_2680 atFeet = world.method_8320(feet);
        class_2680 atHead = world.method_8320(feet.method_10084());
        // A block counts only if it is solid and holds no fluid.
        boolean buriedFeet = atFeet.method_26212(world, feet) && atFeet.method_26227().method_15769();
        boolean buriedHead = atHead.method_26212(world, feet.method_10084()) && atHead.method_26227().method_15769();
        if (!buriedFeet && !buriedHead) return;
        // sıkışan blokları kaldır
        for (int y = 0; y <= 2; y++)
            for (int x = -1; x <= 1; x++)
                for (int z = -1; z <= 1; z++) {
                    class_2338 p = feet.method_10069(x, y, z);
                    class_2680 st = world.method_8320(p);
                    // Air and fluids are skipped, so fluids are never removed.
                    if (st.method_26215() || !st.method_26227().method_15769()) continue;
                    if (st.method_26214(world, p) < 0.0f) continue; // kırılamaz bloklara dokunma
                    // These two block types are kept even when they pass the checks above.
                    if (st.method_27852(class_2246.field_10540) || st.method_27852(class_2246.field_38420)) continue;
                    world.method_22352(p, false);
                }
    }

    @Override
    public boolean method_6121(class_1297 target) {
        // Specials apply only when the inherited attack succeeded, and only on the server.
        boolean result = super.method_6121(target);
        if (result && !this.method_37908().field_9236) {
            String anim = "comba";
            if (specialCooldown <= 0) {
                // A roll below 2 of 4 is a 50% chance. Phase 3 always takes the grab branch on
                // that roll, so the uppercut only occurs in phase 2, and phase 1 never gets a
                // special.
                int roll = this.method_6051().method_43048(4);
                if (currentPhase >= 3 && roll < 2) {
                    anim = "grab-Crab";
                    if (target instanceof class_1309 living) {
                        class_243 pull = this.method_19538()
                                .method_1020(living.method_19538()).method_1029().method_1021(1.6);
                        living.method_18800(pull.field_1352, 0.4, pull.field_1350);
                        living.field_6037 = true;
                        // Adds half the attack damage, 8 with the default 16, on top of the normal
                        // hit.
                        living.method_5643(this.method_48923().method_48812(this),
                                (float)this.method_26825(class_5134.field_23721) * 0.5f);
                    }
                    // Cooldowns change only when a special fires; otherwise specialCooldown stays
                    // at zero and every hit rolls again.
                    specialCooldown = 50;
                } else if (currentPhase >= 2 && roll < 2) {
                    anim = "aperkotik";
                    if (target instanceof class_1309 living) {
                        // Keeps the target's horizontal velocity and replaces only the vertical
                        // part with 1.1.
                        living.method_18800(living.method_18798().field_1352, 1.1, living.method_18798().field_1350);
                        living.field_6037 = true;
                    }
                    specialCooldown = 45;
                }
            }
            this.triggerAnim("main_controller", anim);
            this.attackAnimTicks = 12;
        }
        return result;
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        if (this.method_37908() instanceof class_3218 world) {
            // boxerDefeated is set before checkAndDropKey runs.
            MivaRenWorldState state = MivaRenWorldState.getServerState(world.method_8503());
            state.boxerDefeated = true;
            state.method_80();
            this.method_5706(ModItems.BLOOD_BOW);
            MivaRenWorldState.checkAndDropKey(world, this);
        }
    }

    @Override
    protected class_3414 method_5994() { return class_3417.field_14639; }

    @Override
    protected class_3414 method_6011(class_1282 source) { return class_3417.field_15007; }

    @Override
    protected class_3414 method_6002() { return class_3417.field_15146; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The three trigger names must match the strings passed to triggerAnim throughout the
        // class; the 5 is the controller's transition length.
        controllers.add(new AnimationController<>(this, "main_controller", 5, this::movementPredicate)
                .triggerableAnim("comba",      RawAnimation.begin().thenPlay("comba"))
                .triggerableAnim("aperkotik",  RawAnimation.begin().thenPlay("aperkotik"))
                .triggerableAnim("grab-Crab",  RawAnimation.begin().thenPlay("grab-Crab"))
        );
    }

    private PlayState movementPredicate(AnimationState<BoxerEntity> state) {
        // A triggered attack animation is never cut off by movement; the walk and run loops resume
        // only after it ends.
        if (state.getController().isPlayingTriggeredAnimation()) return PlayState.CONTINUE;
        if (state.isMoving()) {
            boolean running = this.method_5968() != null;
            state.getController().setAnimation(RawAnimation.begin().thenLoop(running ? "run" : "walk"));
        } else {
            // Standing still also loops walk, so no separate idle animation is used.
            state.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }
}
