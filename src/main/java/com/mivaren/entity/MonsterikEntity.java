package com.mivaren.entity;

import com.mivaren.ModItems;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.MonsterikBossManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1538;
import net.minecraft.class_1588;
import net.minecraft.class_1604;
import net.minecraft.class_1613;
import net.minecraft.class_1632;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_8111;

import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Monsterik — a crimson moon boss.
 *
 *   - A shared global attack delay keeps dash and ring lightning from overlapping.
 *   - Dash registers damage via position proximity.
 *   - Lightning uses concentric ring waves (3 rings of 8 bolts) with a multi-tick telegraph.
 *   - Boss difficulty scales by phase (speed, damage, cooldowns).
 *   - Phase 3 triggers a wave-based summon event (4 waves, wave-specific mobs).
 */
public class MonsterikEntity extends class_1588 implements GeoEntity {

    // ── Health ────────────────────────────────────────────────────────────────
    public static final double MAX_HEALTH = 400.0;
    private static final double PHASE_2_HEALTH_FRACTION = 0.66;
    private static final double PHASE_3_HEALTH_FRACTION = 0.33;

    // ── Base stats & phase-scaled values ─────────────────────────────────────
    private static final double BASE_MOVEMENT_SPEED       = 0.34;
    private static final double BASE_ATTACK_DAMAGE        = 7.0;
    private static final double BASE_ARMOR                = 6.0;

    /**
     * These arrays are indexed by phase - 1. The phase 1 entries match the BASE_ values used in
     * the attribute builder.
     */
    private static final double[] PHASE_MOVEMENT_SPEED = {
            0.34,   // Phase 1
            0.40,   // Phase 2
            0.47    // Phase 3
    };
    private static final double[] PHASE_ATTACK_DAMAGE = {
            7.0,    // Phase 1
            10.0,   // Phase 2
            14.0    // Phase 3
    };

    private static final double DETECTION_RANGE = 25.0;

    // ── Dash tuning ──────────────────────────────────────────────────────────
    private static final int[] DASH_COOLDOWN_TICKS   = { 0, 320, 180 };  // Ph1 never dashes
    private static final double DASH_MIN_RANGE        = 4.0;
    private static final double DASH_MAX_RANGE        = 12.0;
    private static final int DASH_TRAVEL_TICKS        = 14;
    private static final double DASH_HIT_RADIUS       = 2.0;
    private static final double DASH_KNOCKBACK        = 0.9;
    private static final float DASH_DAMAGE_BONUS      = 4.0f;  // added on-top of base atk

    // ── Concentric ring lightning tuning ─────────────────────────────────────
    private static final int[] LIGHTNING_COOLDOWN_TICKS = { 360, 280, 200 };
    private static final double LIGHTNING_TRIGGER_RANGE = 22.0;
    private static final int LIGHTNING_RING_COUNT       = 3;     // concentric rings
    private static final int LIGHTNING_PER_RING         = 8;     // bolts per ring
    private static final double LIGHTNING_RING_MIN_RADIUS = 3.0;
    private static final double LIGHTNING_RING_WIDTH    = 1.8;  // radial variance within a ring
    private static final double LIGHTNING_RING_SPACING  = 4.5;  // distance between rings
    private static final double LIGHTNING_TELEGRAPH_RADIUS = 0.6;
    private static final int LIGHTNING_RISE_TICKS       = 18;    // full telegraph duration
    private static final double LIGHTNING_HIT_RADIUS    = 1.4;
    private static final float LIGHTNING_DAMAGE         = 12.0f;

    /** Ticks during which no new attack may start after one has begun. */
    private static final int GLOBAL_ATTACK_DELAY_TICKS = 40;

    // ── Wave-based summon event ──────────────────────────────────────────────
    /**
     * {@link WaveMobEntry} — a mob type and how many to spawn in one wave.
     */
    private record WaveMobEntry(class_1299<? extends class_1308> type, int count) {}

    /**
     * Wave tables: 4 waves, each with its own mix of mob types.
     */
    private static final WaveMobEntry[][] SUMMON_WAVES = {
            // Wave 1
            { new WaveMobEntry(class_1299.field_6051, 4) },
            // Wave 2
            { new WaveMobEntry(class_1299.field_6137, 2),
                    new WaveMobEntry(class_1299.field_6071, 2) },
            // Wave 3
            { new WaveMobEntry(class_1299.field_6105, 2),
                    new WaveMobEntry(class_1299.field_6117, 1) },
            // Wave 4
            { new WaveMobEntry(class_1299.field_6117, 3),
                    new WaveMobEntry(class_1299.field_6090, 2) },
    };
    /** Radius (blocks) around Monsterik in which wave mobs are spawned. */
    private static final double SUMMON_SPAWN_RADIUS = 5.0;

    // ── Colors ───────────────────────────────────────────────────────────────
    private static final Vector3f ENRAGE_PARTICLE_COLOR = new Vector3f(0.85f, 0.1f, 0.1f);
    private static final Vector3f LIGHTNING_PARTICLE_COLOR = new Vector3f(0.2f, 0.85f, 0.78f);

    // ── Modules ──────────────────────────────────────────────────────────────
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    private final class_3213 bossBar = new class_3213(
            this.method_5476(),
            class_1259.class_1260.field_5786,
            class_1259.class_1261.field_5791
    );

    // ── Core state ───────────────────────────────────────────────────────────
    private int phase = 1;

    /** Global attack-lock delay — prevents consecutive attacks from stacking. */
    private int globalAttackDelay = 0;

    // ── Dash state ───────────────────────────────────────────────────────────
    private int dashCooldown = DASH_COOLDOWN_TICKS[1];
    private boolean dashActive = false;
    private int dashProgress = 0;
    private double dashStartX, dashStartZ;
    private double dashTargetX, dashTargetZ;
    private boolean dashDamageDealt = false;

    // ── Lightning state ──────────────────────────────────────────────────────
    private int lightningCooldown = LIGHTNING_COOLDOWN_TICKS[0];
    private boolean lightningAttackActive = false;
    private int lightningAttackProgress = 0;
    private boolean lightningStruck = false;
    /**
     * Each entry is {x, groundY, z}. The list is filled once in startLightningRingAttack and read
     * by both the telegraph and the strike.
     */
    private final List<double[]> lightningPositions = new ArrayList<>();

    // ── Summon event state ───────────────────────────────────────────────────
    private boolean summonEventUsed = false;      // persisted — once per fight
    private boolean summonEventActive = false;    // persisted — a reload resumes the event
    private int summonWaveIndex = -1;             // -1 = not started; 0..N-1 = current wave
    /** UUIDs of mobs spawned in the current wave — cleared when the wave completes. */
    private final List<UUID> currentWaveMobUuids = new ArrayList<>();

    // ── Constructor ──────────────────────────────────────────────────────────
    public MonsterikEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    // ── NBT ──────────────────────────────────────────────────────────────────
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The key must match the one read back in method_5749.
        nbt.method_10556("SummonEventUsed", summonEventUsed);
        nbt.method_10556("SummonEventActive", summonEventActive);
        nbt.method_10569("SummonWaveIndex", summonWaveIndex);
        for (int i = 0; i < currentWaveMobUuids.size(); i++) nbt.method_25927("SummonWaveMob" + i, currentWaveMobUuids.get(i));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        summonEventUsed = nbt.method_10577("SummonEventUsed");
        summonEventActive = nbt.method_10577("SummonEventActive");
        summonWaveIndex = nbt.method_10550("SummonWaveIndex");
        for (int i = 0; nbt.method_25928("SummonWaveMob" + i); i++) currentWaveMobUuids.add(nbt.method_25926("SummonWaveMob" + i));
    }

    // ── Attributes ───────────────────────────────────────────────────────────
    public static class_5132.class_5133 createMonsterikAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, MAX_HEALTH)
                .method_26868(class_5134.field_23719, BASE_MOVEMENT_SPEED)
                .method_26868(class_5134.field_23721, BASE_ATTACK_DAMAGE)
                .method_26868(class_5134.field_23724, BASE_ARMOR)
                .method_26868(class_5134.field_23717, DETECTION_RANGE)
                .method_26868(class_5134.field_23718, 0.6);
    }

    // ── AI ────────────────────────────────────────────────────────────────────
    protected boolean method_5972() { return false; }

    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
        this.field_6201.method_6277(5, new class_1394(this, 1.0));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 12.0f));
        this.field_6201.method_6277(7, new class_1376(this));
        this.field_6185.method_6277(1, new class_1399(this));
        this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }

    // ── Overrides ────────────────────────────────────────────────────────────
    public boolean method_5810() { return false; }
    public boolean method_5753() { return true; }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (source.method_49708(class_8111.field_42336)) return false;
        return super.method_5643(source, amount);
    }

    public boolean method_5974(double distanceSquared) { return false; }

    @Override
    public void method_5837(class_3222 player) {
        super.method_5837(player);
        bossBar.method_14088(player);
    }

    @Override
    public void method_5742(class_3222 player) {
        super.method_5742(player);
        bossBar.method_14089(player);
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        bossBar.method_14094();
        // Cleanup: discard any remaining mobs from the active wave
        discardRemainingWaveMobs();
        // Drops, world state and the manager call run only on the server.
        if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11221,
                    this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 2, 0, 0, 0, 0);
            serverWorld.method_8396(null, this.method_24515(),
                    class_3417.field_14773, class_3419.field_15251, 1.0f, 1.0f);
            this.method_5706(ModItems.XRAY_GLASSES);
            MivaRenWorldState state = MivaRenWorldState.getServerState(serverWorld.method_8503());
            state.monsterikDefeated = true;
            state.method_80();
            MonsterikBossManager.onMonsterikDied(serverWorld, this);
        }
    }

    /** Removes any mobs spawned by the current summon wave. */
    private void discardRemainingWaveMobs() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;
        // Every UUID is looked up before the list is cleared. Entries that no longer resolve are
        // skipped.
        for (UUID uuid : currentWaveMobUuids) {
            class_1297 entity = serverWorld.method_14190(uuid);
            if (entity != null) entity.method_31472();
        }
        currentWaveMobUuids.clear();
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Tick — single-attack-lock system
    //
    //  Order:
    //    1. Boss bar update
    //    2. Guard checks (client, dead)
    //    3. Phase detection
    //    4. Progress active attacks (dash, lightning, summon event)
    //    5. Decrement global delay and cooldowns
    //    6. If no attack is active and the global delay has expired →
    //       pick an available attack, gated by target distance
    //
    //    - active flags ensure no two attacks overlap
    //    - cooldowns ensure gaps between usages
    //    - globalAttackDelay prevents consecutive attack stacking
    // ══════════════════════════════════════════════════════════════════════════
    @Override
    public void method_5773() {
        super.method_5773();
        // Health divided by max health, clamped to 0–1 for the bar.
        bossBar.method_5408(class_3532.method_15363(this.method_6032() / this.method_6063(), 0.0f, 1.0f));

        // Everything below runs only on the server. The class_3218 casts in the lightning and
        // ground code depend on this early return.
        if (this.method_37908().field_9236) return;
        // Clearing the active flags stops the dash, the lightning attack and the summon event from
        // progressing after death.
        if (!this.method_5805()) {
            // Dead: stop all running attacks and the summon event
            dashActive = false;
            lightningAttackActive = false;
            summonEventActive = false;
            return;
        }

        // Phase detection
        updatePhase();

        // Progress active attacks first
        if (dashActive) {
            // Active attacks advance before the delay and cooldowns tick down. A cooldown set when
            // an attack starts is therefore first decremented on the next tick.
            progressDash();
        }
        if (lightningAttackActive) {
            progressLightningRingAttack();
        }
        if (summonEventActive) {
            progressSummonEvent();
        }

        // Global attack lock tick-down
        if (globalAttackDelay > 0) {
            globalAttackDelay--;
        }

        // Cooldown tick-down
        if (dashCooldown > 0) dashCooldown--;
        if (lightningCooldown > 0) lightningCooldown--;

        // ── SUMMON EVENT IS ACTIVE: entity is frozen, do not pick new attacks ──
        if (summonEventActive) {
            // The cooldowns and global delay above still count down during the event, so an attack
            // can start soon after it ends.
            return;
        }

        // ── NO ATTACK ACTIVE & GLOBAL COOLDOWN EXPIRED: consider starting one ──
        if (!dashActive && !lightningAttackActive && globalAttackDelay <= 0) {
            class_1309 target = this.method_5968();
            if (target == null) return;

            // Both range gates are inclusive: a dash needs 4 to 12 blocks to the target, and
            // lightning needs at most 22.
            double distance = this.method_5739(target);

            // Priority 1: Dash (Phase 2+) — needs valid range
            if (phase >= 2 && dashCooldown <= 0
                    && distance >= DASH_MIN_RANGE && distance <= DASH_MAX_RANGE) {
                // Dash is checked first and returns, so a dash and a lightning attack never start
                // on the same tick.
                startDash(target);
                dashCooldown = DASH_COOLDOWN_TICKS[phase - 1];
                // GLOBAL_ATTACK_DELAY_TICKS outlasts both the 14-tick dash and the 20-tick lightning
                // attack, so each attack starts at least 40 ticks after the previous one.
                globalAttackDelay = GLOBAL_ATTACK_DELAY_TICKS;   // 40-tick lock after dash starts
                return;
            }

            // Priority 2: Ring Lightning — needs the target within trigger range
            if (lightningCooldown <= 0 && distance <= LIGHTNING_TRIGGER_RANGE) {
                startLightningRingAttack();
                lightningCooldown = LIGHTNING_COOLDOWN_TICKS[phase - 1];
                globalAttackDelay = GLOBAL_ATTACK_DELAY_TICKS;   // 40-tick lock after lightning starts
            }
        }
    }

    // ── Phase transitions ────────────────────────────────────────────────────

    private void updatePhase() {
        // Thresholds are fractions of current max health. At 400 max, phase 2 starts at 264 or
        // less and phase 3 at 132 or less. Healing back above a threshold lowers the phase again,
        // but the summon event cannot repeat because summonEventUsed stays set.
        double healthFraction = this.method_6032() / this.method_6063();
        int newPhase;
        if (healthFraction <= PHASE_3_HEALTH_FRACTION) {
            newPhase = 3;
        } else if (healthFraction <= PHASE_2_HEALTH_FRACTION) {
            newPhase = 2;
        } else {
            newPhase = 1;
        }

        if (newPhase == this.phase) return;
        this.phase = newPhase;
        applyPhaseStats(newPhase);
        playPhaseTransitionEffects(newPhase);

        // Phase 3 triggers the summon event (once per fight)
        if (newPhase == 3 && !summonEventUsed) {
            // The flag is set before the event starts, and it is the value written to NBT. A
            // reload after this point therefore never starts the event again.
            summonEventUsed = true;
            startSummonEvent();
        }
    }

    /** Applies phase-scaled speed, damage, and dash cooldown adjustments. */
    private void applyPhaseStats(int newPhase) {
        int idx = newPhase - 1; // 0-based index

        // Movement speed — base value per phase
        class_1324 speedAttr = this.method_5996(class_5134.field_23719);
        if (speedAttr != null) {
            speedAttr.method_6192(PHASE_MOVEMENT_SPEED[idx]);
        }

        // Attack damage scaling
        class_1324 atkAttr = this.method_5996(class_5134.field_23721);
        if (atkAttr != null) {
            atkAttr.method_6192(PHASE_ATTACK_DAMAGE[idx]);
        }

        // Phase drop → cap the dash cooldown at half the phase's cooldown
        // so the dash becomes usable sooner.
        if (newPhase >= 2) {
            // With the starting cooldown of 320, entering phase 2 caps it at 160 and entering
            // phase 3 caps it at 90. Math.min never raises a cooldown that is already lower.
            dashCooldown = Math.min(dashCooldown, DASH_COOLDOWN_TICKS[idx] / 2);
        }
    }

    private void playPhaseTransitionEffects(int newPhase) {
        if (newPhase == 2) {
            this.bossBar.method_5416(class_1259.class_1260.field_5782);
        } else if (newPhase == 3) {
            this.bossBar.method_5416(class_1259.class_1260.field_5784);
        }

        this.triggerAnim("main_controller", "attack");
        this.method_37908().method_8396(null, this.method_24515(),
                newPhase == 3 ? class_3417.field_14671 : class_3417.field_14733,
                class_3419.field_15251, 1.3f, newPhase == 3 ? 0.7f : 0.9f);

        if (this.method_37908() instanceof class_3218 sw) {
            class_2390 enrageDust = new class_2390(ENRAGE_PARTICLE_COLOR, 1.4f);
            sw.method_14199(enrageDust,
                    this.method_23317(), this.method_23318() + 1.2, this.method_23321(),
                    60, 0.6, 0.9, 0.6, 0.02);
            sw.method_14199(class_2398.field_11231,
                    this.method_23317(), this.method_23318() + 1.8, this.method_23321(),
                    8, 0.4, 0.4, 0.4, 0.0);
        }
    }

    // ── Melee attack ─────────────────────────────────────────────────────────

    @Override
    public boolean method_6121(class_1297 target) {
        if (!this.method_5805() || summonEventActive) return false;
        boolean success = super.method_6121(target);
        if (success) {
            this.triggerAnim("main_controller", "attack");
        }
        return success;
    }

    // ── Dash mobility skill ──────────────────────────────────────────────────

    private void startDash(class_1309 target) {
        // Start and target are captured once, so the dash heads to where the target stood, not to
        // where it moves afterwards.
        this.dashStartX = this.method_23317();
        this.dashStartZ = this.method_23321();
        this.dashTargetX = target.method_23317();
        this.dashTargetZ = target.method_23321();
        this.dashActive = true;
        this.dashProgress = 0;
        this.dashDamageDealt = false;
        this.method_5942().method_6340();
        this.triggerAnim("main_controller", "attack");
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_15240, class_3419.field_15251, 1.1f, 1.0f);
    }

    /**
     * Moves Monsterik along the dash path each tick using smooth easing.
     * Damage is applied near arrival via position proximity.
     */
    private void progressDash() {
        dashProgress++;
        // With 14 travel ticks, t = progress / 14, so tick 7 gives t = 0.5 and eased = 0.75. The
        // dash always ends on tick 14 whatever the distance, so a longer dash covers more ground
        // per tick.
        double t = Math.min(1.0, (double) dashProgress / DASH_TRAVEL_TICKS);
        // Ease-out quadratic: fast start → smooth deceleration on arrival
        double eased = 1.0 - (1.0 - t) * (1.0 - t);

        double newX = class_3532.method_16436(eased, dashStartX, dashTargetX);
        double newZ = class_3532.method_16436(eased, dashStartZ, dashTargetZ);
        // Only X and Z are interpolated; Y keeps its current value.
        this.method_5814(newX, this.method_23318(), newZ);

        // Damage at ~85 % progress
        if (!dashDamageDealt && t >= 0.85 && this.method_37908() instanceof class_3218 sw) {
            // This fires on the first tick where t ≥ 0.85, which is tick 12 (12/14 ≈ 0.857, while
            // tick 11 is ≈ 0.786). dashDamageDealt limits it to one hit per dash.
            dealDashDamage(sw);
            dashDamageDealt = true;
        }

        if (t >= 1.0) {
            dashActive = false;
        }
    }

    private void dealDashDamage(class_3218 world) {
        for (class_1657 player : world.method_18456()) {
            if (!player.method_5805()) continue;
            // Squared distances are compared, so a 2.0 radius means 4.0. The check is in 3D, so
            // height difference counts.
            if (player.method_5858(this) <= DASH_HIT_RADIUS * DASH_HIT_RADIUS) {
                // Phase 2 dash damage is 10 + 4 = 14, and phase 3 is 14 + 4 = 18. The dash never
                // runs in phase 1.
                float dmg = (float) PHASE_ATTACK_DAMAGE[phase - 1] + DASH_DAMAGE_BONUS;
                player.method_5643(this.method_48923().method_48812(this), dmg);
                double dx = player.method_23317() - this.method_23317();
                double dz = player.method_23321() - this.method_23321();
                // The 0.001 floor avoids dividing by zero when the player stands exactly on
                // Monsterik's X/Z.
                double len = Math.max(0.001, Math.sqrt(dx * dx + dz * dz));
                player.method_5762(
                        (dx / len) * DASH_KNOCKBACK,
                        0.4,
                        (dz / len) * DASH_KNOCKBACK);
                player.field_6037 = true;
            }
        }
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Wave-based summon event (Phase 3, once per fight)
    //
    //  Lifecycle:
    //    startSummonEvent()        → freeze Monsterik, spawn wave 0
    //    progressSummonEvent()     → checks if current wave's mobs are all dead
    //      └─ spawnNextWave()      → advance wave; call endSummonEvent() if done
    //    endSummonEvent()          → un-freeze Monsterik, resume normal AI
    //
    //  Only one wave is active at a time.  The entity is immobilised and
    //  invulnerable for the whole event.
    // ══════════════════════════════════════════════════════════════════════════

    private void startSummonEvent() {
        this.summonEventActive = true;
        this.summonWaveIndex = -1;  // will become 0 in spawnNextWave
        this.currentWaveMobUuids.clear();

        // Cancel any active attacks
        this.dashActive = false;
        this.lightningAttackActive = false;

        // Teleport to arena spawn position
        class_2338 spawnPos = MonsterikBossManager.ARENA_SPAWN_POS;
        // Adding 0.5 centres Monsterik on the arena spawn block in X and Z.
        this.method_5859(
                spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);

        // These two calls are set true here and false in endSummonEvent. Any new way out of the
        // event must reset both.
        this.method_5684(true);
        this.method_5977(true);
        this.method_5942().method_6340();
        // Clearing the target here stops Monsterik from tracking a player while frozen.
        this.method_5980(null);
        this.method_18800(0, this.method_18798().field_1351, 0);
        this.field_6037 = true;

        this.triggerAnim("main_controller", "attack");
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14792, class_3419.field_15251, 1.3f, 0.8f);

        spawnNextWave();
    }

    private void progressSummonEvent() {
        // Enforce immobility every tick
        this.method_5942().method_6340();
        // Only horizontal velocity is zeroed; the Y component is kept, so Monsterik can still
        // fall. This is repeated on every tick of the event.
        this.method_18800(0, this.method_18798().field_1351, 0);
        this.field_6037 = true;

        // Only check for wave completion if a wave is actually in progress
        if (summonWaveIndex < 0 || !(this.method_37908() instanceof class_3218 serverWorld)) return;

        // Check if any wave mobs are still alive
        for (UUID uuid : currentWaveMobUuids) {
            class_1297 entity = serverWorld.method_14190(uuid);
            // A null lookup counts as dead, so mobs that were removed or cannot be found no longer
            // hold the wave open. An empty UUID list lets the wave advance on the next tick.
            if (entity != null && entity.method_5805()) return; // still alive — wait
        }

        // All wave mobs are dead — spawn the next wave (or end event if done)
        spawnNextWave();
    }

    private void spawnNextWave() {
        // The index is incremented before the bounds check. The first call after startSummonEvent
        // moves it from -1 to wave 0, and the call after wave 3 ends the event.
        summonWaveIndex++;
        currentWaveMobUuids.clear();

        if (summonWaveIndex >= SUMMON_WAVES.length) {
            endSummonEvent();
            return;
        }

        if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

        WaveMobEntry[] wave = SUMMON_WAVES[summonWaveIndex];
        int totalMobs = 0;
        // The total across all entries is counted first so the angles spread over the whole wave.
        // For example, wave 4 places its 5 mobs 72° apart rather than in two separate groups.
        for (WaveMobEntry entry : wave) totalMobs += entry.count();

        int spawnedSoFar = 0;
        for (WaveMobEntry entry : wave) {
            for (int i = 0; i < entry.count(); i++) {
                class_1308 mob = spawnWaveMob(serverWorld, entry.type(),
                        spawnedSoFar, totalMobs);
                if (mob != null) {
                    currentWaveMobUuids.add(mob.method_5667());
                }
                // This counts up even when spawning returns null, so the remaining mobs keep their
                // evenly spaced slots.
                spawnedSoFar++;
            }
        }

        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_15193, class_3419.field_15251, 1.2f, 0.9f);
    }

    /**
     * Spawns a single mob from a wave, positioned using an even angular
     * distribution around Monsterik, grounded, equipped, and targeting.
     *
     * @param world      the server world
     * @param type       mob type to spawn
     * @param index      0-based index within the whole wave for angle spread
     * @param totalMobs  total mobs in this wave for even distribution
     */
    private class_1308 spawnWaveMob(class_3218 world, class_1299<? extends class_1308> type,
                                    int index, int totalMobs) {
        class_1308 mob = type.method_5883(world);
        if (mob == null) return null;

        // Even angular spread around Monsterik
        double angle = 2 * Math.PI / Math.max(1, totalMobs) * index;
        // Mobs start 5 blocks out, and index 0 always sits at angle 0, on the +X side. The
        // Math.max above keeps an empty wave from dividing by zero.
        double spawnX = this.method_23317() + Math.cos(angle) * SUMMON_SPAWN_RADIUS;
        double spawnZ = this.method_23321() + Math.sin(angle) * SUMMON_SPAWN_RADIUS;

        // Ground position — scan downward near Monsterik's Y to find solid blocks
        double groundY = findGroundY(spawnX, spawnZ);

        mob.method_5808(spawnX, groundY, spawnZ,
                this.field_5974.method_43057() * 360f, 0f);

        // Equip typical mob gear for its type
        if (mob instanceof class_1604) {
            mob.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8399));
        } else if (mob instanceof class_1632) {
            mob.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8475));
        } else if (mob instanceof class_1613) {
            mob.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        }

        mob.method_5971();
        // Set target — use Monsterik's last attacker,
        // or fall back to the nearest player.
        class_1309 mobTarget = this.method_6065() != null ? this.method_6065()
                : findNearestPlayer(world);
        if (mobTarget != null) {
            mob.method_5980(mobTarget);
        }
        // The mob is positioned, equipped and given a target before it is added to the world.
        world.method_8649(mob);
        return mob;
    }

    private class_1657 findNearestPlayer(class_3218 world) {
        return world.method_18460(this, 44.0);
    }

    private void endSummonEvent() {
        this.summonEventActive = false;
        this.summonWaveIndex = -1;
        this.currentWaveMobUuids.clear();
        this.method_5684(false);
        this.method_5977(false);

        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14733, class_3419.field_15251, 1.2f, 1.0f);
    }

    // ══════════════════════════════════════════════════════════════════════════
    //  Concentric-ring-waves lightning attack
    //
    //  Monsterik strikes with multiple CONCENTRIC RINGS of lightning.  Each
    //  ring has bolts spaced around the circle and the rings are
    //  progressively larger, creating a visible pattern on the ground that
    //  players must sidestep.
    //
    //  Timing sequence (total 20 ticks):
    //    Ticks  1-20:  Every bolt position shows a turquoise telegraph circle
    //    Tick  18:     All bolts in all rings strike simultaneously
    //    Tick  20:     Attack complete — return to normal behaviour
    //
    //  All bolt positions are calculated once, BEFORE the first telegraph,
    //  so the telegraph circles exactly match where the bolts will strike.
    // ══════════════════════════════════════════════════════════════════════════

    private void startLightningRingAttack() {
        lightningPositions.clear();
        // A random base angle makes each volley land at a different rotation.
        double baseAngle = field_5974.method_43058() * Math.PI * 2;
        // π/4 times 8 bolts covers the full circle. The step is fixed, so changing
        // LIGHTNING_PER_RING needs this changed too to keep the spread even.
        double angleStep = Math.PI / 4; // 45° between bolts within a ring

        for (int ring = 0; ring < LIGHTNING_RING_COUNT; ring++) {
            // Rotate each ring slightly differently for visual interest
            double ringAngleOffset = baseAngle + (angleStep / 2) * ring;
            // Each ring is spaced further out than the previous one
            double ringMinRadius = LIGHTNING_RING_MIN_RADIUS + LIGHTNING_RING_SPACING * ring;
            // With min 3.0, spacing 4.5 and width 1.8, the rings span 3.0–4.8, 7.5–9.3 and
            // 12.0–13.8 blocks from where Monsterik stood at the start. Positions do not follow
            // later movement.
            double ringMaxRadius = ringMinRadius + LIGHTNING_RING_WIDTH;

            for (int i = 0; i < LIGHTNING_PER_RING; i++) {
                // Each ring is turned by half a step, 22.5° per ring index. The jitter is ±0.5 ×
                // 45° × 0.3 = ±6.75°, well under half the 45° gap, so bolts within a ring keep
                // their order.
                double angle = ringAngleOffset + angleStep * i
                        + ((field_5974.method_43058() - 0.5) * angleStep * 0.3); // ±6.75° variance
                // The radius is uniform across the ring's 1.8-block width.
                double dist = ringMinRadius + field_5974.method_43058() * (ringMaxRadius - ringMinRadius);
                double x = this.method_23317() + Math.cos(angle) * dist;
                double z = this.method_23321() + Math.sin(angle) * dist;
                double groundY = findGroundY(x, z);
                lightningPositions.add(new double[]{x, groundY, z});
            }
        }

        this.lightningAttackActive = true;
        this.lightningAttackProgress = 0;
        this.lightningStruck = false;
        this.triggerAnim("main_controller", "attack");
        this.method_37908().method_8396(null, this.method_24515(),
                class_3417.field_14858, class_3419.field_15251, 1.2f, 0.6f);
    }

    private void progressLightningRingAttack() {
        lightningAttackProgress++;
        // This cast depends on method_5773 returning on the client before any attack is
        // progressed.
        class_3218 world = (class_3218) this.method_37908();

        // Telegraph: show turquoise circles at every bolt position each tick
        for (double[] pos : lightningPositions) {
            spawnLightningTelegraphRing(world, pos[0], pos[1], pos[2]);
        }

        // THUNDER STRIKE — all rings at once
        if (!lightningStruck && lightningAttackProgress >= LIGHTNING_RISE_TICKS) {
            // The strike fires on tick 18, after that tick's telegraph is drawn. The condition
            // stays true on ticks 19 and 20, so lightningStruck is what limits it to one volley.
            strikeLightningAtAllPositions(world);
            lightningStruck = true;
        }

        // The attack ends two ticks after the strike, on tick 20, so the telegraph circles are
        // drawn on every tick from 1 to 20.
        if (lightningAttackProgress >= LIGHTNING_RISE_TICKS + 2) {
            lightningAttackActive = false;
        }
    }

    /**
     * Draws a single turquoise-dust circle at a bolt position to show where
     * the lightning will strike.
     */
    private void spawnLightningTelegraphRing(class_3218 world, double x, double groundY, double z) {
        class_2390 turquoiseDust = new class_2390(LIGHTNING_PARTICLE_COLOR, 1.2f);
        // A few tight particles to mark the impact area
        int points = 10;
        for (int p = 0; p < points; p++) {
            double angle = 2 * Math.PI / points * p;
            double px = x + Math.cos(angle) * LIGHTNING_TELEGRAPH_RADIUS;
            double pz = z + Math.sin(angle) * LIGHTNING_TELEGRAPH_RADIUS;
            // Ten points 36° apart on a 0.6 radius sit 0.1 above ground. With 24 bolts, that is
            // 240 particles per tick.
            world.method_14199(turquoiseDust, px, groundY + 0.1, pz, 1, 0, 0, 0, 0);
        }
    }

    /** Spawns all lightning bolts simultaneously and applies damage. */
    private void strikeLightningAtAllPositions(class_3218 world) {
        for (double[] pos : lightningPositions) {
            class_1538 bolt = class_1299.field_6112.method_5883(world);
            if (bolt == null) continue;
            bolt.method_24203(pos[0], pos[1], pos[2]);
            world.method_8649(bolt);
            // Damage runs once per bolt position. A player standing in the overlapping boxes of
            // neighbouring bolts gets one call per box. Inner-ring bolts sit about 2.3 blocks
            // apart at radius 3, which is less than the 2.8-block box width.
            dealLightningDamage(world, pos[0], pos[1], pos[2]);
        }
    }

    private void dealLightningDamage(class_3218 world, double x, double groundY, double z) {
        // Tight AABB from just below ground level upward — 3 blocks tall strike column
        class_238 hitBox = new class_238(
                x - LIGHTNING_HIT_RADIUS, groundY - 0.5, z - LIGHTNING_HIT_RADIUS,
                x + LIGHTNING_HIT_RADIUS, groundY + 2.5, z + LIGHTNING_HIT_RADIUS
        );
        // The box is 2.8 blocks wide and reaches from 0.5 below the ground Y to 2.5 above it. Only
        // players passing the method_5805 filter are returned.
        List<class_1657> hitPlayers = world.method_8390(
                class_1657.class, hitBox, class_1309::method_5805);
        for (class_1657 player : hitPlayers) {
            player.method_5643(this.method_48923().method_48812(this), LIGHTNING_DAMAGE);
        }
    }

    // ── Ground detection ─────────────────────────────────────────────────────

    /**
     * Scans downward from two blocks above Monsterik's Y position to find the
     * first block with a non-empty collision shape at the given X/Z coordinates.
     */
    private double findGroundY(double x, double z) {
        // This is reached only from the server-side attack and summon paths.
        class_3218 world = (class_3218) this.method_37908();
        class_2338.class_2339 pos = new class_2338.class_2339(
                class_3532.method_15357(x),
                class_3532.method_15357(this.method_23318()) + 2,
                class_3532.method_15357(z));
        // Scan downward up to 6 blocks, check solid collision shapes
        for (int i = 0; i < 6; i++) {
            // The scan starts two blocks above Monsterik's block Y and checks six blocks, down to
            // three below. The first non-empty collision shape wins.
            if (!world.method_8320(pos)
                    .method_26220(world, pos)
                    .method_1110()) {
                // The block's top face is one above its Y.
                return pos.method_10264() + 1.0; // top of the solid block
            }
            pos.method_10098(class_2350.field_11033);
        }
        // If no solid block lies in those six, bolts and wave mobs use Monsterik's own Y.
        return this.method_23318(); // fallback: same level as Monsterik
    }

    // ── Sounds ───────────────────────────────────────────────────────────────
    public class_3414 method_5994() { return class_3417.field_14639; }
    public class_3414 method_6011(class_1282 source) { return class_3417.field_15007; }
    public class_3414 method_6002() { return class_3417.field_15146; }

    // ── Animations ───────────────────────────────────────────────────────────
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller name and the "attack" key must match every triggerAnim call in this
        // class.
        controllers.add(new AnimationController<>(this, "main_controller", 5, this::movementPredicate)
                .triggerableAnim("attack",
                        RawAnimation.begin().thenPlay("animation.monsterik.attack"))
        );
    }

    private PlayState movementPredicate(AnimationState<MonsterikEntity> state) {
        // A triggered animation plays out before this predicate changes anything. When Monsterik
        // is neither dashing nor moving in phase 2 or later, the current animation is left as it
        // is.
        if (state.getController().isPlayingTriggeredAnimation()) return PlayState.CONTINUE;
        if (dashActive) {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.monsterik.run"));
        } else if (state.isMoving() && phase >= 2) {
            state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.monsterik.run"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
}
