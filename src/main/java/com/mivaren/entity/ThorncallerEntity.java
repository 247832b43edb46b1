/*
 * Runs a boss mob with a boss bar, minion summoning, three area attacks and GeckoLib animation.
 * Each call of method_5773 first advances any attack already running, then counts down all
 * cooldowns, then starts at most one new action against the current target. Each attack's start
 * method fills a list of positions and a parallel hit-flag array, and its progress method advances
 * them call by call until it clears its active flag. The spike and lance attacks share the
 * particle and area-damage helpers. On death, server-side logic marks the boss as defeated and
 * drops items.
 */
package com.mivaren.entity;

import com.mivaren.ModItems;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ThorncallerBossState;
import com.mivaren.world.ThorncallerSpawnManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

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
 * All attack state lives in instance fields that only method_5773 and the start and progress
 * methods touch. The string "main_controller" used in every triggerAnim call must match the
 * controller name registered in registerControllers.
 */
public class ThorncallerEntity extends class_1642 implements GeoEntity {

	// Global delay applied after any attack starts
	private static final int GLOBAL_ATTACK_DELAY_TICKS = 80;

	// Minion type selector (can be swapped if needed)
	public static class_1299<? extends class_1308> MINION_TYPE = class_1299.field_6051;

	/**
	 * Summoned minions carry this tag in method_5752, and summonMinions counts only tagged, living
	 * mobs toward MAX_ALIVE_MINIONS.
	 */
	private static final String MINION_TAG = "thorncaller_minion";

	/**
	 * Cooldowns and durations in this class are counted in calls of method_5773, since each
	 * counter changes by one per call.
	 */
	private static final int SUMMON_COOLDOWN_TICKS = 500;
	private static final int MINIONS_PER_CAST = 2;
	private static final int MAX_ALIVE_MINIONS = 6;

	/**
	 * A minion spawn point lies 1.5 + random × 3.0 from the caster, so between 1.5 and 4.5 blocks
	 * away horizontally.
	 */
	private static final double SUMMON_SEARCH_RADIUS = 3.0;
	private static final double MINION_TRACK_RADIUS = 24.0;

	// Swamp-root trap (circle of spike rings around the caster)
	private static final int SPIKE_ATTACK_COOLDOWN_TICKS = 400;
	/**
	 * Ring r spans radii 2.0 + 2.6r to 3.6 + 2.6r, so 2.0–3.6, 4.6–6.2 and 7.2–8.8, which gives 24
	 * spikes in total.
	 */
	private static final double SPIKE_TRIGGER_RANGE = 14.0;
	private static final int SPIKE_RING_COUNT = 3;
	private static final int SPIKE_PER_RING = 8;
	private static final double SPIKE_RING_MIN_RADIUS = 2.0;
	private static final double SPIKE_RING_WIDTH = 1.6;
	private static final double SPIKE_RING_SPACING = 2.6;
	private static final double SPIKE_HEIGHT = 1.5;
	private static final double SPIKE_BASE_RADIUS = 0.55;
	private static final double SPIKE_TIP_RADIUS = 0.06;
	/**
	 * With 12 rise and 10 linger calls, a spike attack lasts 22 calls of progressSpikeAttack.
	 */
	private static final int SPIKE_RISE_TICKS = 12;
	private static final int SPIKE_LINGER_TICKS = 10;
	private static final double SPIKE_HIT_RADIUS = 1.1;
	private static final float SPIKE_DAMAGE = 10.0F;

	// Verdant storm (expanding green particle wall; hits players)
	private static final int STORM_ATTACK_COOLDOWN_TICKS = 560;
	/**
	 * The storm grows 0.45 per call, so it takes 27 calls to pass 12.0 (26 × 0.45 = 11.7, 27 ×
	 * 0.45 = 12.15).
	 */
	private static final double STORM_TRIGGER_RANGE = 14.0;
	private static final int STORM_RING_POINTS = 24;
	private static final double STORM_SPEED_PER_TICK = 0.45;
	private static final double STORM_MAX_RADIUS = 12.0;
	/**
	 * The hit band (0.6) is wider than one step of growth (0.45), so consecutive bands overlap and
	 * any player distance from 0 to the final radius falls inside at least one call's band.
	 */
	private static final double STORM_HIT_BAND = 0.6;
	private static final float STORM_DAMAGE = 5.0F;
	private static final int STORM_SLOWNESS_AMPLIFIER = 3; // Slowness IV
	private static final int STORM_SLOWNESS_DURATION_TICKS = 100;
	private static final double[] STORM_WALL_HEIGHTS = {0.1, 0.5, 0.9, 1.3, 1.7};

	// Thorn lance (line of spikes toward the target; poisons)
	private static final int LANCE_ATTACK_COOLDOWN_TICKS = 440;
	/**
	 * Lance spikes stand at distances 1.5, 2.9, 4.3, 5.7 and 7.1 from the caster along the line to
	 * the target.
	 */
	private static final double LANCE_TRIGGER_RANGE = 9.0;
	private static final int LANCE_SPIKE_COUNT = 5;
	private static final double LANCE_SPIKE_SPACING = 1.4;
	private static final double LANCE_START_DISTANCE = 1.5;
	private static final double LANCE_SPIKE_HEIGHT = 1.6;
	private static final double LANCE_BASE_RADIUS = 0.50;
	private static final double LANCE_TIP_RADIUS = 0.06;
	/**
	 * The lance lasts 6 + 8 = 14 calls of progressLanceAttack.
	 */
	private static final int LANCE_RISE_TICKS = 6;
	private static final int LANCE_LINGER_TICKS = 8;
	private static final double LANCE_HIT_RADIUS = 1.0;
	private static final float LANCE_DAMAGE = 5.0F;
	private static final int LANCE_POISON_AMPLIFIER = 1;
	private static final int LANCE_POISON_DURATION_TICKS = 80;

	private static final Vector3f THORN_PARTICLE_COLOR = new Vector3f(0.16f, 0.85f, 0.25f);
	private static final Vector3f STORM_PARTICLE_COLOR = new Vector3f(0.55f, 0.85f, 0.15f);

	/**
	 * Staggered starting cooldowns (60, 100, 140, 180) make the first summon come before the first
	 * spike, storm and lance attempts.
	 */
	private int globalAttackDelay = 0;
	private int summonCooldown = 60;
	private int spikeAttackCooldown = 100;
	private int stormAttackCooldown = 140;
	private int lanceAttackCooldown = 180;

	private boolean spikeAttackActive = false;
	private int spikeAttackProgress = 0;
	/**
	 * Each entry is {x, groundY, z}; spikeDamageDealt is reallocated to the same length whenever
	 * the list is refilled, so the indices line up.
	 */
	private final List<double[]> spikePositions = new ArrayList<>();
	private boolean[] spikeDamageDealt = new boolean[0];

	private boolean stormAttackActive = false;
	private double stormRadius = 0.0;
	/**
	 * UUIDs of players already hit by the current storm; the set is cleared when a storm starts,
	 * so each player is hit at most once per storm.
	 */
	private final Set<UUID> stormHitPlayers = new HashSet<>();

	private boolean lanceAttackActive = false;
	private int lanceAttackProgress = 0;
	private final List<double[]> lancePositions = new ArrayList<>();
	private boolean[] lanceDamageDealt = new boolean[0];

	private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * The bar shows players added in method_5837 and drops those passed to method_5742;
	 * method_5773 sets its fill every call.
	 */
	private final class_3213 bossBar =
			new class_3213(method_5476(), class_1259.class_1260.field_5785, class_1259.class_1261.field_5791);

	public ThorncallerEntity(class_1299<? extends class_1642> entityType, class_1937 world) {
		super(entityType, world);
	}

	/**
	 * Returns a builder from class_1588.method_26918 with one attribute added through method_26867
	 * and five set to explicit values through method_26868.
	 */
	public static class_5132.class_5133 createThorncallerAttributes() {
		return class_1588.method_26918()
				.method_26867(class_5134.field_23727)
				.method_26868(class_5134.field_23716, 250.0)
				.method_26868(class_5134.field_23719, 0.25)
				.method_26868(class_5134.field_23721, 3.0)
				.method_26868(class_5134.field_23724, 1.0)
				.method_26868(class_5134.field_23717, 32.0);
	}

	protected boolean method_5972() {
		return false;
	}

	@Override
	protected void method_5959() {
		// The numbers are priorities passed to method_6277; the two ThorncallerTree goals sit
		// between the priority-2 class_1366 goal and the priority-6 class_1394 goal.
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(2, new class_1366(this, 1.0, false));
		// Tree-hiding AI
		this.field_6201.method_6277(3, new ThorncallerTreeClimbGoal(this));
		this.field_6201.method_6277(4, new ThorncallerTreeHideGoal(this));
		this.field_6201.method_6277(6, new class_1394(this, 1.0));
		this.field_6201.method_6277(7, new class_1361(this, class_1657.class, 8.0F));
		this.field_6201.method_6277(8, new class_1376(this));

		// Target goals go in field_6185, separate from the movement goals in field_6201.
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
	}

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
		// Super runs first. method_14094 is called before the side check, so it runs on either
		// side.
		super.method_6078(damageSource);
		bossBar.method_14094();
		// The cast to class_3218 is needed because the spawn manager, boss state and key check all
		// take a server world.
		if (!this.method_37908().field_9236 && this.method_37908() instanceof class_3218 serverWorld) {

			ThorncallerSpawnManager.onThorncallerDied(serverWorld, this);

			// The defeat flag is stored in the state returned for method_30002 of the server, not
			// for the world the boss died in.
			ThorncallerBossState thornState = ThorncallerBossState.get(
					serverWorld.method_8503().method_30002());
			thornState.setDefeated(true); // one-time flag

			// Drop the staff on death
			this.method_5706(ModItems.BLOOD_STAFF);

			// Check whether the summoning key should drop
			MivaRenWorldState.checkAndDropKey(serverWorld, this);
		}
	}

	@Override
	public void method_5773() {
		super.method_5773();
		// method_6032 / method_6063 is clamped to 0–1; for example, 125 of 250 gives 0.5.
		bossBar.method_5408(class_3532.method_15363(this.method_6032() / this.method_6063(), 0.0F, 1.0F));
		// Everything below runs only when field_9236 is false, which is what lets the progress and
		// summon methods cast method_37908() to class_3218.
		if (this.method_37908().field_9236) return;

		// Running attacks advance before the target check, so they finish even if the target is
		// lost.
		if (spikeAttackActive) progressSpikeAttack();
		if (stormAttackActive) progressStormAttack();
		if (lanceAttackActive) progressLanceAttack();

		if (globalAttackDelay > 0) globalAttackDelay--;
		if (summonCooldown > 0) summonCooldown--;
		if (spikeAttackCooldown > 0) spikeAttackCooldown--;
		if (stormAttackCooldown > 0) stormAttackCooldown--;
		if (lanceAttackCooldown > 0) lanceAttackCooldown--;

		class_1309 target = this.method_5968();
		if (target == null) return;
		// At most one new action starts per call, tried in fixed order: summon, spike, storm,
		// lance. Each start sets globalAttackDelay to 80 and returns, so a ready lance waits while
		// an earlier entry in the order is also ready.
		if (globalAttackDelay > 0) return;

		double distanceToTarget = this.method_5739(target);

		// The summon cooldown and global delay are reset even when summonMinions spawns nothing
		// because six tagged minions are already nearby.
		if (summonCooldown <= 0) {
			summonMinions();
			summonCooldown = SUMMON_COOLDOWN_TICKS;
			globalAttackDelay = GLOBAL_ATTACK_DELAY_TICKS;
			return;
		}

		if (!spikeAttackActive && spikeAttackCooldown <= 0 && distanceToTarget <= SPIKE_TRIGGER_RANGE) {
			startSpikeAttack();
			spikeAttackCooldown = SPIKE_ATTACK_COOLDOWN_TICKS;
			globalAttackDelay = GLOBAL_ATTACK_DELAY_TICKS;
			return;
		}

		if (!stormAttackActive && stormAttackCooldown <= 0 && distanceToTarget <= STORM_TRIGGER_RANGE) {
			startStormAttack();
			stormAttackCooldown = STORM_ATTACK_COOLDOWN_TICKS;
			globalAttackDelay = GLOBAL_ATTACK_DELAY_TICKS;
			return;
		}

		// The lance cooldown and delay are set even if startLanceAttack returns early for a target
		// directly above or below the caster.
		if (!lanceAttackActive && lanceAttackCooldown <= 0 && distanceToTarget <= LANCE_TRIGGER_RANGE) {
			startLanceAttack(target);
			lanceAttackCooldown = LANCE_ATTACK_COOLDOWN_TICKS;
			globalAttackDelay = GLOBAL_ATTACK_DELAY_TICKS;
		}
	}

	// ========== Melee ==========

	@Override
	public boolean method_6121(class_1297 target) {
		// The attack animation plays only when the super call reports a hit.
		boolean result = super.method_6121(target);
		if (result) this.triggerAnim("main_controller", "attack");
		return result;
	}

	// ========== Minion summon ==========

	private void summonMinions() {
		class_3218 world = (class_3218) this.method_37908();

		// The count covers tagged, living class_1308 mobs within the bounding box grown by 24 on
		// each side, so minions that wander out of it stop counting.
		long aliveMinionsNearby = world
				.method_8390(
						class_1308.class,
						this.method_5829().method_1014(MINION_TRACK_RADIUS),
						e -> e.method_5805() && e.method_5752().contains(MINION_TAG))
				.size();

		if (aliveMinionsNearby >= MAX_ALIVE_MINIONS) return;

		// For example, 5 minions alive gives min(2, 1) = 1 new spawn, and 3 alive gives 2.
		int toSpawn = (int) Math.min(MINIONS_PER_CAST, MAX_ALIVE_MINIONS - aliveMinionsNearby);
		if (toSpawn <= 0) return;

		this.triggerAnim("main_controller", "attack");
		for (int i = 0; i < toSpawn; i++) spawnOneMinion(world);
	}

	private void spawnOneMinion(class_3218 world) {
		// method_5883 may yield null, in which case this spawn is skipped silently.
		class_1308 minion = MINION_TYPE.method_5883(world);
		if (minion == null) return;

		class_2338 pos = findMinionSpawnPos(world);
		// The minion is centred on the chosen block and given the caster's method_36454 value.
		minion.method_5808(
				pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
				this.method_36454(), 0.0F);
		minion.method_5752().add(MINION_TAG);
		world.method_8649(minion);

		// Only class_1588 minions are given the caster's current target.
		if (minion instanceof class_1588 hostile && this.method_5968() != null) {
			hostile.method_5980(this.method_5968());
		}

		spawnSummonParticles(world, minion.method_23317(), minion.method_23318(), minion.method_23321());
	}

	private void spawnSummonParticles(class_3218 world, double x, double y, double z) {
		class_2390 thornDust = new class_2390(THORN_PARTICLE_COLOR, 1.1f);
		world.method_14199(thornDust, x, y + 1.0, z, 25, 0.35, 0.6, 0.35, 0.01);
		world.method_14199(class_2398.field_11211, x, y + 1.0, z, 10, 0.35, 0.6, 0.35, 0.0);
	}

	private class_2338 findMinionSpawnPos(class_3218 world) {
		// Tries 8 random points and returns the first whose lower block passes method_26212 and
		// whose minionBox passes method_18026. The y value is the caster's own block y, so points
		// on a different level only pass by chance.
		for (int attempt = 0; attempt < 8; attempt++) {
			double angle = this.field_5974.method_43058() * Math.PI * 2.0;
			double dist = 1.5 + this.field_5974.method_43058() * SUMMON_SEARCH_RADIUS;
			int x = class_3532.method_15357(this.method_23317() + Math.cos(angle) * dist);
			int z = class_3532.method_15357(this.method_23321() + Math.sin(angle) * dist);
			int y = class_3532.method_15357(this.method_23318());
			class_2338 candidate = new class_2338(x, y, z);
			if (world.method_8320(candidate.method_10074()).method_26212(world, candidate.method_10074())
					&& world.method_18026(minionBox(candidate))) {
				return candidate;
			}
		}
		// If all 8 attempts fail, the minion appears at the caster's own block position.
		return this.method_24515();
	}

	/**
	 * Builds a 0.8 × 1.9 × 0.8 box inset 0.1 from the block edges, used as the space check for a
	 * spawn point.
	 */
	private class_238 minionBox(class_2338 pos) {
		return new class_238(pos.method_10263() + 0.10, pos.method_10264(), pos.method_10260() + 0.10,
				pos.method_10263() + 0.90, pos.method_10264() + 1.90, pos.method_10260() + 0.90);
	}

	// ========== Swamp-root trap ==========

	private void startSpikeAttack() {
		spikePositions.clear();

		// Each ring is turned half a step (22.5°) further than the previous one, so spikes in
		// neighbouring rings alternate instead of lining up.
		double baseAngle = this.field_5974.method_43058() * Math.PI * 2.0;
		double angleStep = Math.PI * 2.0 / SPIKE_PER_RING;

		for (int ring = 0; ring < SPIKE_RING_COUNT; ring++) {
			double ringAngleOffset = baseAngle + (angleStep / 2.0) * ring;
			double ringMinRadius = SPIKE_RING_MIN_RADIUS + ring * SPIKE_RING_SPACING;
			double ringMaxRadius = ringMinRadius + SPIKE_RING_WIDTH;

			for (int i = 0; i < SPIKE_PER_RING; i++) {
				// The random jitter is ±0.15 of the 45° step, about ±6.75°, so spikes never swap
				// order within a ring.
				double angle = ringAngleOffset + angleStep * i
						+ (this.field_5974.method_43058() - 0.5) * angleStep * 0.3;
				double dist = ringMinRadius + this.field_5974.method_43058() * (ringMaxRadius - ringMinRadius);

				double x = this.method_23317() + Math.cos(angle) * dist;
				double z = this.method_23321() + Math.sin(angle) * dist;
				double groundY = findSpikeGroundY(x, z);

				spikePositions.add(new double[]{x, groundY, z});
			}
		}

		// The hit flags are reset to false for every new trap, so each spike can deal damage once
		// per cast.
		spikeDamageDealt = new boolean[spikePositions.size()];
		spikeAttackActive = true;
		spikeAttackProgress = 0;
		this.triggerAnim("main_controller", "attack");

		this.method_37908().method_8396(null, this.method_24515(),
				class_3417.field_28586, class_3419.field_15251, 1.2f, 0.7f);
	}

	/**
	 * Scans six blocks downward, starting two above the caster's block y, and returns the top of
	 * the first block whose method_26220 shape is not empty. For example, at caster y 64.3 it
	 * checks 66 down to 61, and a non-empty shape at 63 gives 64.0.
	 */
	private double findSpikeGroundY(double x, double z) {
		class_3218 world = (class_3218) this.method_37908();
		class_2338.class_2339 pos = new class_2338.class_2339(
				class_3532.method_15357(x),
				class_3532.method_15357(this.method_23318()) + 2,
				class_3532.method_15357(z));

		for (int i = 0; i < 6; i++) {
			if (!world.method_8320(pos).method_26220(world, pos).method_1110()) {
				return pos.method_10264() + 1.0;
			}
			pos.method_10098(class_2350.field_11033);
		}
		// If none of the six blocks has a shape, the spike stands at the caster's own y.
		return this.method_23318();
	}

	private void progressSpikeAttack() {
		spikeAttackProgress++;
		class_3218 world = (class_3218) this.method_37908();

		// The height grows linearly; for example, call 6 gives 6/12 = 0.5, or 0.75 blocks tall.
		double growFraction = Math.min(1.0, spikeAttackProgress / (double) SPIKE_RISE_TICKS);
		double currentHeight = SPIKE_HEIGHT * growFraction;

		for (int i = 0; i < spikePositions.size(); i++) {
			double[] spike = spikePositions.get(i);

			spawnSpikeParticles(world, spike[0], spike[1], spike[2], currentHeight, SPIKE_BASE_RADIUS, SPIKE_TIP_RADIUS);

			// Damage lands from the 9th call on (9/12 = 0.75), once per spike. Overlapping spike
			// boxes can each damage the same player.
			if (!spikeDamageDealt[i] && growFraction >= 0.75) {
				dealAreaDamage(world, spike[0], spike[1], spike[2], SPIKE_HIT_RADIUS, SPIKE_HEIGHT,
						SPIKE_DAMAGE, null, 0, 0);
				spikeDamageDealt[i] = true;
			}
		}

		// Particles keep being drawn at full height for the 10 linger calls after the rise.
		if (spikeAttackProgress >= SPIKE_RISE_TICKS + SPIKE_LINGER_TICKS) {
			spikeAttackActive = false;
		}
	}

	// ========== Verdant storm ==========

	private void startStormAttack() {
		stormAttackActive = true;
		// Only the radius and hit set are reset here; progressStormAttack grows the ring from the
		// caster's position at each call, so the ring follows the caster as it moves.
		stormRadius = 0.0;
		stormHitPlayers.clear();

		this.triggerAnim("main_controller", "attack");
		this.method_37908().method_8396(null, this.method_24515(),
				class_3417.field_14858, class_3419.field_15251, 1.3f, 0.8f);
	}

	private void progressStormAttack() {
		class_3218 world = (class_3218) this.method_37908();

		stormRadius += STORM_SPEED_PER_TICK;
		spawnStormRingParticles(world, stormRadius);

		double innerEdge = stormRadius - STORM_HIT_BAND;
		// Checks every player in the world, not only those near the boss, using horizontal
		// distance plus a vertical limit of 2.5 blocks.
		for (class_1657 player : world.method_18456()) {
			if (!player.method_5805() || stormHitPlayers.contains(player.method_5667())) continue;

			double dx = player.method_23317() - this.method_23317();
			double dz = player.method_23321() - this.method_23321();
			double horizontalDist = Math.sqrt(dx * dx + dz * dz);

			// A player is hit when their horizontal distance falls between radius − 0.6 and
			// radius; for example, at radius 4.5 the band is 3.9–4.5.
			if (horizontalDist >= innerEdge && horizontalDist <= stormRadius
					&& Math.abs(player.method_23318() - this.method_23318()) <= 2.5) {
				player.method_5643(this.method_48923().method_48812(this), STORM_DAMAGE);
				player.method_6092(new class_1293(class_1294.field_5909,
						STORM_SLOWNESS_DURATION_TICKS, STORM_SLOWNESS_AMPLIFIER, false, true, true));
				stormHitPlayers.add(player.method_5667());
			}
		}

		// The check comes after damage, so the final pass (radius 12.15) still hits players.
		if (stormRadius >= STORM_MAX_RADIUS) stormAttackActive = false;
	}

	private void spawnStormRingParticles(class_3218 world, double radius) {
		class_2390 stormDust = new class_2390(STORM_PARTICLE_COLOR, 1.0f);
		double baseY = this.method_23318();

		for (int i = 0; i < STORM_RING_POINTS; i++) {
			// 24 points spaced 15° apart, each drawn as five dust particles at the heights in
			// STORM_WALL_HEIGHTS.
			double angle = (Math.PI * 2.0 / STORM_RING_POINTS) * i;
			double px = this.method_23317() + Math.cos(angle) * radius;
			double pz = this.method_23321() + Math.sin(angle) * radius;

			// One particle per wall height forms a vertical column at each ring point
			for (double yOffset : STORM_WALL_HEIGHTS) {
				world.method_14199(stormDust, px, baseY + yOffset, pz, 1, 0, 0, 0, 0);
			}
		}
	}

	// ========== Thorn lance ==========

	private void startLanceAttack(class_1309 target) {
		double dx = target.method_23317() - this.method_23317();
		double dz = target.method_23321() - this.method_23321();
		double len = Math.sqrt(dx * dx + dz * dz);
		// Returning here leaves lanceAttackActive false and the old positions untouched, so no
		// lance runs this cast.
		if (len < 0.001) return;
		// After normalising, dx and dz form a horizontal unit vector toward the target, fixed at
		// cast time, so the lance does not follow a target that moves.
		dx /= len;
		dz /= len;

		lancePositions.clear();
		for (int i = 0; i < LANCE_SPIKE_COUNT; i++) {
			double dist = LANCE_START_DISTANCE + i * LANCE_SPIKE_SPACING;
			double x = this.method_23317() + dx * dist;
			double z = this.method_23321() + dz * dist;
			double groundY = findSpikeGroundY(x, z);
			lancePositions.add(new double[]{x, groundY, z});
		}

		lanceDamageDealt = new boolean[lancePositions.size()];
		lanceAttackActive = true;
		lanceAttackProgress = 0;

		this.triggerAnim("main_controller", "attack");
		this.method_37908().method_8396(null, this.method_24515(),
				class_3417.field_14908, class_3419.field_15251, 1.2f, 1.1f);
	}

	private void progressLanceAttack() {
		lanceAttackProgress++;
		class_3218 world = (class_3218) this.method_37908();

		double growFraction = Math.min(1.0, lanceAttackProgress / (double) LANCE_RISE_TICKS);
		double currentHeight = LANCE_SPIKE_HEIGHT * growFraction;

		for (int i = 0; i < lancePositions.size(); i++) {
			double[] spike = lancePositions.get(i);

			spawnSpikeParticles(world, spike[0], spike[1], spike[2], currentHeight, LANCE_BASE_RADIUS, LANCE_TIP_RADIUS);

			// Damage lands from the 5th call (5/6 ≈ 0.83), since 4/6 ≈ 0.67 is below 0.70. With
			// spacing 1.4 and box width 2.0, neighbouring spike boxes overlap, so a player can be
			// hit by two spikes.
			if (!lanceDamageDealt[i] && growFraction >= 0.70) {
				dealAreaDamage(world, spike[0], spike[1], spike[2], LANCE_HIT_RADIUS, LANCE_SPIKE_HEIGHT,
						LANCE_DAMAGE,
						class_1294.field_5899,
						LANCE_POISON_AMPLIFIER,
						LANCE_POISON_DURATION_TICKS);
				lanceDamageDealt[i] = true;
			}
		}

		if (lanceAttackProgress >= LANCE_RISE_TICKS + LANCE_LINGER_TICKS) {
			lanceAttackActive = false;
		}
	}

	// ========== Shared helpers ==========

	private void spawnSpikeParticles(class_3218 world, double x, double groundY, double z,
									 double currentHeight, double baseRadius, double tipRadius) {
		// Zero height draws nothing.
		if (currentHeight <= 0) return;

		class_2390 thornDust = new class_2390(THORN_PARTICLE_COLOR, 1.3f);
		// There are max(2, ceil(h × 6)) + 1 particle levels; for example, height 1.5 gives 9 and
		// levels r = 0..9, that is 10 levels.
		int rings = Math.max(2, (int) Math.ceil(currentHeight * 6.0));

		for (int r = 0; r <= rings; r++) {
			double t = r / (double) rings;
			double y = groundY + currentHeight * t;
			double radius = class_3532.method_16436(t, baseRadius, tipRadius);
			// Each level's radius comes from method_16436 with t, baseRadius and tipRadius. A
			// level gets 8 points above radius 0.2, 6 above 0.1, and 3 otherwise.
			int pointsInRing = radius > 0.2 ? 8 : radius > 0.1 ? 6 : 3;

			for (int p = 0; p < pointsInRing; p++) {
				double angle = (Math.PI * 2.0 / pointsInRing) * p;
				double px = x + Math.cos(angle) * radius;
				double pz = z + Math.sin(angle) * radius;
				world.method_14199(thornDust, px, y, pz, 1, 0, 0, 0, 0);
			}
		}
	}

	/**
	 * Deals damage to all players in an area around a position.
	 */
	private void dealAreaDamage(class_3218 world, double x, double groundY, double z,
								double hitRadius, double height, float damage,
								class_1291 statusEffect,
								int amplifier, int durationTicks) {
		// The box is 2 × hitRadius wide and reaches 0.5 below the ground and 0.5 above the spike
		// height.
		class_238 hitBox = new class_238(
				x - hitRadius, groundY - 0.5, z - hitRadius,
				x + hitRadius, groundY + height + 0.5, z + hitRadius);

		List<class_1657> hitPlayers = world.method_8390(
				class_1657.class, hitBox, class_1309::method_5805);

		for (class_1657 player : hitPlayers) {
			// Every living player in the box takes the damage, gets a method_5762 call with 0.35
			// on y, and has field_6037 set. The status effect is applied only when one is passed;
			// the spike attack passes null.
			player.method_5643(this.method_48923().method_48812(this), damage);
			player.method_5762(0, 0.35, 0);
			player.field_6037 = true;
			if (statusEffect != null) {
				player.method_6092(new class_1293(statusEffect, durationTicks, amplifier, false, true, true));
			}
		}
	}

	/**
	 * All three return null instead of a class_3414.
	 */
	@Override public class_3414 method_5994() { return null; }
	@Override public class_3414 method_6011(class_1282 source) { return null; }
	@Override public class_3414 method_6002() { return null; }

	// ========== GeckoLib animation ==========

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// "main_controller" has a transition length of 5 and a triggerable "attack" animation;
		// triggerAnim calls elsewhere rely on both names.
		controllers.add(new AnimationController<>(this, "main_controller", 5, this::movementPredicate)
				.triggerableAnim("attack", RawAnimation.begin().thenPlay("animation.thorncaller.attack")));
	}

	private PlayState movementPredicate(
			AnimationState<ThorncallerEntity> state) {
		// While a triggered attack plays, the predicate keeps it running instead of replacing it
		// with walk or idle.
		if (state.getController().isPlayingTriggeredAnimation())
			return PlayState.CONTINUE;

		if (state.isMoving()) {
			state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.thorncaller.walk"));
		} else {
			state.getController().setAnimation(RawAnimation.begin().thenLoop("animation.thorncaller.idle"));
		}
		return PlayState.CONTINUE;
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }
}
