/*
 * Runs the server side of the mod: it registers the projection packet handler, a join handler that
 * places the monolith once per world, block-break rules, and one end-of-tick handler that drives
 * the finale countdown, projection sessions, curse spread and effects, and the one-time nightmare
 * spawn. After that it registers the other systems. Two pieces of state are shared. The static
 * xraySessions map holds live projections. MivaRenWorldState holds the persistent flags, and
 * method_80 is called after each change to them. The isCurseActive flag and each player's
 * "cursed_player" tag must agree: applyCurse sets both, and removeCurse clears both for online
 * players.
 */
package com.mivaren;

import com.mivaren.entity.NightmareEntity;
import com.mivaren.entity.ThorncallerEntity;
import com.mivaren.item.NoDropRegistry;
import com.mivaren.item.PendingItemStash;
import com.mivaren.world.BoxerColosseumManager;
import com.mivaren.world.MivaRenWorldState;
import com.mivaren.world.ModWorldGen;
import com.mivaren.world.MonsterikBossManager;
import com.mivaren.world.PortalKeyDrops;
import com.mivaren.world.PortalManager;
import com.mivaren.world.ThorncallerSpawnManager;
import com.mivaren.world.WatcherManager;

import dev.emi.trinkets.api.TrinketsApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1845;
import net.minecraft.class_1847;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_267;
import net.minecraft.class_2680;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3492;
import net.minecraft.class_3499;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MivaRen implements ModInitializer {
	public static final String MOD_ID = "mivaren";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * Channel on which clients ask to start a projection; the receiver registered first in
	 * onInitialize listens on it.
	 */
	public static final class_2960 XRAY_PACKET = new class_2960("mivaren", "xray_toggle");
	/**
	 * Per-player projection state: ticks remaining, and the position and game mode to return the
	 * player to when the countdown ends.
	 */
	public static class XraySession {
		/**
		 * Counts down by one per server tick; the start value 200 matches the 10 seconds told to
		 * the player at 20 ticks a second.
		 */
		public int ticksLeft;
		public class_243 origin;
		public class_1934 mode;

		public XraySession(int ticks, class_243 origin, class_1934 mode) {
			this.ticksLeft = ticks;
			this.origin = origin;
			this.mode = mode;
		}
	}

	/**
	 * Keyed by player UUID; a key being present is what marks a player as projecting, so the
	 * packet handler and tick loop both test membership rather than a flag.
	 */
	public static final Map<UUID, XraySession> xraySessions = new HashMap<>();

	@Override
	public void onInitialize() {
		// Fabric calls packet receivers off the server thread, so the body is passed to
		// server.execute and touches the map and player only on the server thread.
		ServerPlayNetworking.registerGlobalReceiver(XRAY_PACKET, (server, player, handler, buf, responseSender) -> {
			server.execute(() -> {
				// A player without a trinket component counts as not wearing the glasses.
				boolean hasXray = TrinketsApi.getTrinketComponent(player)
						.map(comp -> comp.isEquipped(ModItems.XRAY_GLASSES))
						.orElse(false);

				// A second packet during a live session does nothing, so it can neither extend the
				// time nor overwrite the saved origin with the projected position.
				if (hasXray && !xraySessions.containsKey(player.method_5667())) {
					// Position and current mode are captured before the mode switch below, so the
					// countdown restores the pre-projection state.
					xraySessions.put(player.method_5667(), new XraySession(200, player.method_19538(), player.field_13974.method_14257()));
					player.method_7336(class_1934.field_9219);
					player.method_7353(class_2561.method_43470("Астральна проєкція активована! У вас є 10 секунд на розвідку.").method_27692(class_124.field_1075), true);
					player.method_17356(class_3417.field_14564.comp_349(), class_3419.field_15250, 1.0f, 1.0f);
				}
			});
		});

		// Uses the scoreboard objective "crimson_monolit" with holder "#monolit" as a per-world
		// flag: 0 means not yet placed, 1 placed, and 2 broken (written by the break handler).
		// Only joins in the overworld check it.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			class_3218 world = player.method_51469();

			if (world.method_27983() == class_1937.field_25179) {
				class_269 sb = server.method_3845();
				class_266 obj = sb.method_1170("crimson_monolit");
				if (obj == null) {
					obj = sb.method_1168("crimson_monolit", class_274.field_1468, class_2561.method_43470("crimson_monolit"), class_274.class_275.field_1472);
				}

				class_267 score = sb.method_1180("#monolit", obj);
				// Only a score of 0 places the monolith; writing 1 right after means later joins
				// skip placement.
				if (score.method_1126() == 0) {
					spawnMonolitNearPlayer(world, player);
					score.method_1128(1);
				}
			}
		});

		// A player who leaves mid-projection is put back first, so they are saved in their body.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
			class_3222 player = handler.method_32311();
			XraySession session = xraySessions.remove(player.method_5667());
			if (session != null) {
				player.method_7336(session.mode);
				player.method_5859(session.origin.field_1352, session.origin.field_1351, session.origin.field_1350);
			}
		});

		// Returning false from a BEFORE listener cancels the break, so every break in the boss
		// realm is refused.
		PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
			// No block breaking inside the boss realm
			return !world.method_27983().equals(ModDimensions.BOSS_REALM);
		});
		PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
			// Runs only on the server and only when the broken block was the monolith.
			if (!world.method_8608() && state.method_27852(ModBlocks.MONOLIT)) {
				class_3218 serverWorld = (class_3218) world; // Зберігаємо як serverWorld

				// Код скорборду...
				class_269 sb = serverWorld.method_8503().method_3845();
				class_266 obj = sb.method_1170("crimson_monolit");
				// If no player has joined the overworld yet the objective was never created, and
				// the break is not recorded.
				if (obj != null) {
					class_267 score = sb.method_1180("#monolit", obj);
					score.method_1128(2);
				}

				// Перебір гравців...
				for (class_3222 target : serverWorld.method_8503().method_3760().method_14571()) {
					if (!target.method_5752().contains("cursed_player")) {
						applyCurse(target);
					}
				}

				serverWorld.method_27910(0, 6000, true, true);
				world.method_8396(null, pos,
						class_3417.field_14865,
						class_3419.field_15256,
						1.0f, 0.8f);
			}
		});
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// The checks below run in a fixed order each tick: finale trigger, finale countdown,
			// projection sessions, curse effects, then the nightmare spawn.
			MivaRenWorldState state = MivaRenWorldState.getServerState(server);

			// The finale starts once the boss is defeated and any online player has the glasses
			// anywhere in their inventory; setting finaleCountdownActive keeps this from firing
			// again.
			if (state.monsterikDefeated && !state.finaleCountdownActive) {
				boolean glassesPickedUp = false;
				for (class_3222 p : server.method_3760().method_14571()) {
					if (p.method_31548().method_43256(stack -> stack.method_31574(ModItems.XRAY_GLASSES))) {
						glassesPickedUp = true;
						break;
					}
				}

				if (glassesPickedUp) {
					state.finaleCountdownActive = true;
					// 20 * 10 = 200 ticks, ten seconds.
					state.finaleTicks = 20 * 10;
					state.method_80();

					for (class_3222 p : server.method_3760().method_14571()) {
						p.method_7353(class_2561.method_43470("Реліквія знайдена... Світ починає руйнуватися!").method_27695(class_124.field_1064, class_124.field_1067), false);
						p.method_17356(class_3417.field_14981, class_3419.field_15250, 1.0f, 1.0f);
					}
				}
			}

			if (state.finaleCountdownActive && state.finaleTicks > 0) {
				// The count is decremented before it is read. From 200 the first tick gives 199,
				// so announcements fire at 180 (9 s), 160 (8 s) and so on down to 20 (1 s). The
				// value 10 is never shown, and at 0 the finale ends instead of announcing.
				state.finaleTicks--;
				int secondsLeft = state.finaleTicks / 20;

				if (state.finaleTicks % 20 == 0 && secondsLeft <= 10 && secondsLeft > 0) {
					for (class_3222 p : server.method_3760().method_14571()) {
						p.method_7353(class_2561.method_43470("Повернення через: " + secondsLeft).method_27695(class_124.field_1061, class_124.field_1067), true);
						p.method_17356(class_3417.field_15015.comp_349(), class_3419.field_15250, 1.0f, 1.0f);
					}
				}

				// finaleCountdownActive stays true with finaleTicks at 0, so neither this block
				// nor the trigger above runs again.
				if (state.finaleTicks <= 0) {
					state.method_80();
					removeCurse(server);

					class_3218 overworld = server.method_3847(class_1937.field_25179);
					if (overworld != null) {
						class_2338 spawnPos = overworld.method_43126();
						// One above the heightmap top at the spawn column; players are placed at
						// the block centre (+0.5 on x and z).
						int safeY = overworld.method_8624(class_2902.class_2903.field_13203, spawnPos.method_10263(), spawnPos.method_10260()) + 1;

						for (class_3222 p : server.method_3760().method_14571()) {
							// Only players still in the boss realm are moved; everyone else keeps
							// their position.
							if (p.method_51469().method_27983().equals(ModDimensions.BOSS_REALM)) {
								p.method_14251(overworld, spawnPos.method_10263() + 0.5, safeY, spawnPos.method_10260() + 0.5, p.method_36454(), p.method_36455());

								p.method_7353(class_2561.method_43470("Кошмар завершено... Ви повернулися додому.").method_27695(class_124.field_1065, class_124.field_1067), true);
								p.method_17356(class_3417.field_15195, class_3419.field_15250, 1.0f, 1.0f);
							}
						}
					}
				}
			}

			// An explicit iterator is used so entries can be removed during the loop. Sessions of
			// offline players are dropped; the disconnect handler has already restored them.
			Iterator<Map.Entry<UUID, XraySession>> it = xraySessions.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<UUID, XraySession> entry = it.next();
				// A lookup miss means the player is offline.
				class_3222 p = server.method_3760().method_14602(entry.getKey());

				if (p != null) {
					XraySession session = entry.getValue();
					session.ticksLeft--;

					if (session.ticksLeft <= 0) {
						p.method_7336(session.mode);
						p.method_5859(session.origin.field_1352, session.origin.field_1351, session.origin.field_1350);
						p.method_7353(class_2561.method_43470("Режим інспектора вимкнено. Ваш дух повернувся у тіло!").method_27692(class_124.field_1061), true);
						p.method_17356(class_3417.field_14879, class_3419.field_15250, 1.0f, 1.0f);
						it.remove();
					}
				} else {
					it.remove();
				}
			}

			// Becomes true only if some online player carries the tag while the world flag is
			// still set.
			boolean isWorldCursed = false;
			for (class_3222 player : server.method_3760().method_14571()) {
				if (player.method_5752().contains("cursed_player")) {
					// A tag kept by a player who was offline when the curse ended is lifted, not spread.
					if (!state.isCurseActive) {
						// The break ends the loop before isWorldCursed is set, so a stale tag
						// never spreads the curse this tick.
						removeCurse(server);
						break;
					}
					isWorldCursed = true;

					class_3218 serverWorld = player.method_51469();
					// Each cursed player has a 1 in 400 chance per tick, roughly once every 20
					// seconds, of hearing one of three sounds picked at random.
					if (serverWorld.field_9229.method_43048(400) == 0) {
						class_3414[] soundEvents = {
								class_3417.field_15057,
								class_3417.field_14967,
								class_3417.field_15081
						};
						class_3414 randomSound = soundEvents[serverWorld.field_9229.method_43048(soundEvents.length)];

						player.method_17356(randomSound, class_3419.field_15251, 1.0f, 1.0f);
					}

					// 1 in 20 per tick. Each offset is nextInt(8) - 4, so it ranges from -4 to 3;
					// for example, a roll of 0 gives -4 and a roll of 7 gives 3.
					if (serverWorld.field_9229.method_43048(20) == 0) {
						class_2338 playerPos = player.method_24515();
						int radius = 4;
						class_2338 targetPos = playerPos.method_10069(
								serverWorld.field_9229.method_43048(radius * 2) - radius,
								serverWorld.field_9229.method_43048(radius * 2) - radius,
								serverWorld.field_9229.method_43048(radius * 2) - radius
						);

						class_2680 targetState = serverWorld.method_8320(targetPos);

						// Only blocks of these two types are touched; any other block at the
						// picked spot is left alone.
						if (targetState.method_27852(net.minecraft.class_2246.field_10336) ||
								targetState.method_27852(net.minecraft.class_2246.field_10099)) {

							serverWorld.method_22352(targetPos, false);

							serverWorld.method_8396(null, targetPos,
									class_3417.field_15102,
									class_3419.field_15245,
									1.0f, 1.0f);

							serverWorld.method_14199(
									net.minecraft.class_2398.field_11251,
									targetPos.method_10263() + 0.5,
									targetPos.method_10264() + 0.5,
									targetPos.method_10260() + 0.5,
									10,
									0.1, 0.1, 0.1,
									0.02
							);
						}
					}
				}
			}

			// While anyone is cursed, every untagged online player gets the curse, including
			// players who have just joined.
			if (isWorldCursed) {
				for (class_3222 player : server.method_3760().method_14571()) {
					if (!player.method_5752().contains("cursed_player")) {
						applyCurse(player);
					}
				}
			}

			if (isWorldCursed) {
				class_3218 overworld = server.method_3847(class_1937.field_25179);
				// The weather call is made only when method_8419 is false, so it is not reissued
				// every tick.
				if (overworld != null && !overworld.method_8419()) {
					overworld.method_27910(0, 1000000, true, true);
				}
			}

			// Runs every 100 ticks, five seconds.
			if (server.method_3780() % 100 == 0) {
				MivaRenWorldState pState = MivaRenWorldState.getServerState(server);

				// The nightmare appears at most once: nightmareSpawned is set and saved after the
				// first spawn, and the break stops at that player.
				if (pState.isCurseActive && !pState.nightmareSpawned && !pState.nightmareDefeated) {
					for (class_3222 p : server.method_3760().method_14571()) {
						// Only cursed players below y 55 can cause the spawn.
						if (p.method_23318() < 55.0 && p.method_5752().contains("cursed_player")) {
							class_3218 sWorld = p.method_51469();

							// Searches within 20 blocks on x and z of the player.
							class_2338 cavePos = findSpaciousCave(sWorld, p.method_24515(), 20);

							if (cavePos != null) {
								NightmareEntity nightmare = ModEntities.NIGHTMARE.method_5883(sWorld);
								if (nightmare != null) {
									// Centred on the block with a random yaw from 0 to 360.
									nightmare.method_5808(cavePos.method_10263() + 0.5, cavePos.method_10264(), cavePos.method_10260() + 0.5, sWorld.field_9229.method_43057() * 360.0f, 0.0f);
									sWorld.method_8649(nightmare);
									pState.nightmareSpawned = true;
									pState.method_80();
									break;
								}
							}
						}
					}
				}
			}
		});
		ModItemGroups.registerItemGroups();
		ModSounds.register();
		ModBlocks.registerModBlocks();
		ModEntities.registerModEntities();
		ModWorldGen.generateModWorldGen();

		WatcherManager.register();
		ThorncallerSpawnManager.register();
		NoDropRegistry.protect(ModItems.BLOOD_MONOLIT);
		BossArenaCommand.register();
		BoxerColosseumManager.register();
		MonsterikBossManager.register();
		MonsterikBossCommand.register();
		FearManager.register();
		JournalNetworking.registerServer();
		PortalManager.register();
		PortalKeyDrops.register();
		// Assigned after ModEntities.registerModEntities has run above.
		ThorncallerEntity.MINION_TYPE = ModEntities.BLOODWALKER;
		// Hand the old player's pending items to the new player entity, dropping what doesn't fit
		net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.COPY_FROM
				.register((oldPlayer, newPlayer, alive) -> {
					for (class_1799 stack : PendingItemStash.take(oldPlayer.method_5667())) {
						// A stack the new inventory reports it could not take is dropped at the
						// new player's position instead of being lost.
						if (!newPlayer.method_31548().method_7394(stack)) {
							net.minecraft.class_1264.method_5449(newPlayer.method_37908(), newPlayer.method_23317(), newPlayer.method_23318(), newPlayer.method_23321(), stack);
						}
					}
				});
		ParanoiaSystem.register();
		ModPotions.register();
		com.mivaren.potion.ModPotions.registerPotions();
		ArmorSetEffectManager.register();
		// Three brewing recipes, each with the blood ingot as ingredient and a different base
		// potion.
		class_1845.method_8074(class_1847.field_8978, ModItems.BLOOD_INGOT, ModPotions.BATTLE_POTION);
		class_1845.method_8074(class_1847.field_9005, ModItems.BLOOD_INGOT, ModPotions.BERSERKER_POTION);
		class_1845.method_8074(class_1847.field_8986, ModItems.BLOOD_INGOT, ModPotions.HEROIC_POTION);
	}
	/**
	 * Only online players lose the tag. A player who was offline keeps it until they join, when the
	 * server tick calls this again for them.
	 */
	public static void removeCurse(net.minecraft.server.MinecraftServer server) {
		// The world flag is cleared and saved before the player loop, so the tick handler sees a
		// stale tag as something to lift rather than spread.
		MivaRenWorldState state = MivaRenWorldState.getServerState(server);
		state.isCurseActive = false;
		state.method_80();
		for (class_3222 player : server.method_3760().method_14571()) {
			if (player.method_5752().contains("cursed_player")) {
				player.method_5738("cursed_player");
				player.method_6016(class_1294.field_5919);
				// Видаляємо намисто з слоту
				TrinketsApi.getTrinketComponent(player).ifPresent(trinkets -> {

					// Slot 0 is emptied whatever it holds, not only when it holds the necklace.
					trinkets.getInventory().get("chest").get("necklace").method_5447(0,
							class_1799.field_8037);
				});
				player.method_7353(class_2561.method_43470("Прокляття знято! Світ повертається до норми.").method_27695(class_124.field_1060, class_124.field_1067), true);
			}
		}

		class_3218 overworld = server.method_3847(class_1937.field_25179);
		if (overworld != null) {
			// Resets the overworld weather set while the world was cursed.
			overworld.method_27910(6000, 0, false, false);
		}
	}

	/**
	 * Tags the player, raises the world curse flag if it isn't already set, and puts the necklace
	 * in trinket slot 0, handing any item already there back to the player.
	 */
	private static void applyCurse(class_3222 target) {
		target.method_5780("cursed_player");
		// Persist the curse flag into the world state
		if (target.method_5682() != null) {
			MivaRenWorldState state = MivaRenWorldState.getServerState(target.method_5682());
			// The state is written only when the flag actually changes.
			if (!state.isCurseActive) {
				state.isCurseActive = true;
				state.method_80();
			}
		}

		// Видаємо намисто
		TrinketsApi.getTrinketComponent(target).ifPresent(trinkets -> {
			// Кладемо намисто в слот "necklace" в категорії "chest"
			// What was worn there goes back to the player.
			class_1799 worn = trinkets.getInventory().get("chest").get("necklace").method_5438(0);
			trinkets.getInventory().get("chest").get("necklace").method_5447(0, new class_1799(ModItems.BLOOD_NECKLACE));
			target.method_31548().method_7398(worn);
		});
		// Lasts 80 ticks (four seconds) at amplifier 0 and is given only when the curse is
		// applied.
		target.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false, true));
		target.method_7353(class_2561.method_43470("Прокляття спостерігача пробудилося!").method_27695(class_124.field_1079, class_124.field_1067), true);
	}

	/**
	 * Places the blood monolith structure near the player.
	 * Searches expanding rings for flat natural terrain and falls back to a built platform.
	 */
	private static void spawnMonolitNearPlayer(class_3218 world, class_3222 player) {
		class_2338 playerPos = player.method_24515();
		class_2960 structureId = new class_2960("mivaren", "mivaren");

		Optional<class_3499> templateOpt = world.method_14183().method_15094(structureId);
		// Without the structure template nothing is placed.
		if (templateOpt.isEmpty()) return;

		class_3499 template = templateOpt.get();
		class_2382 size = template.method_15160();
		// Clamped to at least 1 so the sampling loops always cover some footprint.
		int sizeX = Math.max(1, size.method_10263());
		int sizeZ = Math.max(1, size.method_10260());

		int STEP        = 2;    // sample grid resolution
		int RING_WIDTH  = 60;   // radial width per retry band
		int MAX_DIST    = 1000; // how far out to search before fallback
		int TRIES_PER_RING = 250;
		int GOOD_ENOUGH = 2;    // max height-diff before we treat spot as "acceptable"

		class_2338 landOrigin = null;
		int landGroundY   = 0;
		int landFlatness  = Integer.MAX_VALUE;
		class_2338 anyOrigin = null;
		int anyGroundY    = 0;

		// Rings start at distances 20, 80, and so on up to 980, which is 17 bands of 60. The last
		// band is capped at 1000. With 250 tries per band, that is at most 4250 samples.
		for (int minDist = 20; minDist < MAX_DIST; minDist += RING_WIDTH) {
			int maxDist = Math.min(minDist + RING_WIDTH, MAX_DIST);

			for (int attempt = 0; attempt < TRIES_PER_RING; attempt++) {
				// The distance is drawn from minDist to maxDist inclusive, because nextInt gets
				// the width + 1.
				int dist  = minDist + world.field_9229.method_43048(maxDist - minDist + 1);
				double angle = world.field_9229.method_43058() * Math.PI * 2;
				int ox = playerPos.method_10263() + (int)(Math.cos(angle) * dist);
				int oz = playerPos.method_10260() + (int)(Math.sin(angle) * dist);

				int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
				boolean allLand = true;

				// Samples every second column from 0 to the size inclusive. For a size of 9 that
				// is 0, 2, 4, 6 and 8; for a size of 10 it is 0 through 10, six samples.
				for (int lx = 0; lx <= sizeX; lx += STEP) {
					for (int lz = 0; lz <= sizeZ; lz += STEP) {
						int wx = ox + lx, wz = oz + lz;
						// Top of the terrain from the heightmap; the block checked as ground is
						// the one below it.
						int y = world.method_8624(class_2902.class_2903.field_13203, wx, wz);
						class_2680 ground = world.method_8320(new class_2338(wx, y - 1, wz));

						boolean natural =
								ground.method_27852(net.minecraft.class_2246.field_10219) || // grass
										ground.method_27852(net.minecraft.class_2246.field_10566) || // dirt
										ground.method_27852(net.minecraft.class_2246.field_10340) || // stone
										ground.method_27852(net.minecraft.class_2246.field_10102) || // sand
										ground.method_27852(net.minecraft.class_2246.field_10520) ||
										ground.method_27852(net.minecraft.class_2246.field_10491) ||
										ground.method_27852(net.minecraft.class_2246.field_10255) ||
										ground.method_27852(net.minecraft.class_2246.field_10253) ||
										ground.method_27852(net.minecraft.class_2246.field_28681) ||
										ground.method_27852(net.minecraft.class_2246.field_10402) ||
										ground.method_27852(net.minecraft.class_2246.field_28685) ||
										ground.method_27852(net.minecraft.class_2246.field_10460) ||
										ground.method_27852(net.minecraft.class_2246.field_9979) ||
										ground.method_27852(net.minecraft.class_2246.field_10415);

						// A fluid in any sampled ground block, or any block not in the list above,
						// rules the site out.
						if (!ground.method_26227().method_15769() || !natural) allLand = false;
						if (y < minY) minY = y;
						if (y > maxY) maxY = y;
					}
				}

				// The first sampled site is remembered whatever its ground, so the platform
				// fallback always has a spot.
				if (anyOrigin == null) {
					anyOrigin  = new class_2338(ox, minY, oz);
					anyGroundY = minY;
				}

				if (allLand) {
					// Flatness is the height spread over the footprint. For example, samples at
					// 64, 65 and 66 give 2, which is good enough, so placement happens at once at
					// y 64.
					int flatness = maxY - minY;
					if (flatness < landFlatness) {
						landFlatness = flatness;
						landOrigin   = new class_2338(ox, minY, oz);
						landGroundY  = minY;
					}
					if (flatness <= GOOD_ENOUGH) {
						placeMonolit(world, template, landOrigin, landGroundY);
						return;
					}
				}
			}
		}

		// Use best found natural site
		if (landOrigin != null) {
			// Reached when no natural site was within 2 blocks; the flattest one found is used.
			placeMonolit(world, template, landOrigin, landGroundY);
			return;
		}

		// Last resort: build a platform at the first sampled site, or 40 blocks out
		class_2338 fallback = anyOrigin != null ? anyOrigin
				: new class_2338(playerPos.method_10263() + 40, world.method_8615(), playerPos.method_10260());
		int platformY = anyOrigin != null ? anyGroundY : world.method_8615();
		// The platform is built first so the monolith sits on stone whatever the ground was.
		buildPlatform(world, fallback, platformY, sizeX, sizeZ);
		placeMonolit(world, template, fallback, platformY);
	}

	/**
	 * Lays a 3-block-thick stone base under the monolith footprint with a small border
	 * and removes fluids above it.
	 */
	private static void buildPlatform(class_3218 world, class_2338 origin, int groundY, int sizeX, int sizeZ) {
		int margin = 2;
		// With the margin of 2 on each side, a footprint of size 10 covers local offsets -2 to 12,
		// which is 15 columns.
		for (int lx = -margin; lx <= sizeX + margin; lx++) {
			for (int lz = -margin; lz <= sizeZ + margin; lz++) {
				int wx = origin.method_10263() + lx;
				int wz = origin.method_10260() + lz;

				// 3-block stone base
				world.method_8501(new class_2338(wx, groundY - 1, wz), net.minecraft.class_2246.field_10340.method_9564());
				world.method_8501(new class_2338(wx, groundY - 2, wz), net.minecraft.class_2246.field_10340.method_9564());
				world.method_8501(new class_2338(wx, groundY - 3, wz), net.minecraft.class_2246.field_10340.method_9564());

				// Drain fluids from the 6 blocks above the base
				for (int up = 0; up < 6; up++) {
					class_2338 clear = new class_2338(wx, groundY + up, wz);
					if (!world.method_8320(clear).method_26227().method_15769()) {
						world.method_8501(clear, net.minecraft.class_2246.field_10124.method_9564());
					}
				}
			}
		}
	}

	/**
	 * Places the monolith structure with its base 1 block below groundY
	 * and saves the position in the world state.
	 */
	private static void placeMonolit(class_3218 world, class_3499 template, class_2338 origin, int groundY) {
		// The base goes one block below groundY, into the top ground block.
		class_2338 finalSpawnPos = new class_2338(origin.method_10263(), groundY - 1, origin.method_10260());

		// Fixed rotation and mirror values, so each placement has the same orientation.
		class_3492 placementData = new class_3492()
				.method_15123(class_2470.field_11467)
				.method_15125(class_2415.field_11302)
				.method_15133(false);
		template.method_15172(world, finalSpawnPos, finalSpawnPos, placementData, world.field_9229, 2);

		MivaRenWorldState state = MivaRenWorldState.getServerState(world.method_8503());
		// The saved coordinates are the structure's placement origin.
		state.monolitPlaced = true;
		state.monolitX = finalSpawnPos.method_10263();
		state.monolitY = finalSpawnPos.method_10264();
		state.monolitZ = finalSpawnPos.method_10260();
		state.method_80();
	}

	private static class_2338 findSpaciousCave(class_3218 world, class_2338 center, int radius) {
		// Tries 80 random spots. With radius 20, x and z offsets range from -20 to 19 and y
		// offsets from -8 to 7.
		for (int i = 0; i < 80; i++) {
			class_2338 checkPos = center.method_10069(
					world.field_9229.method_43048(radius * 2) - radius,
					world.field_9229.method_43048(16) - 8,
					world.field_9229.method_43048(radius * 2) - radius
			);

			// Spots that the method_19771 test puts within 3.0 of the centre are skipped.
			if (!checkPos.method_19771(center, 3.0)) {
				class_2338 floor = checkPos.method_10074();
				// Needs a floor that passes the method_26212 test and two passable blocks above
				// it, enough room for a two-block-tall mob.
				if (world.method_8320(floor).method_26212(world, floor) &&
						world.method_8320(checkPos).method_26215() &&
						world.method_8320(checkPos.method_10084()).method_26215()) {
					return checkPos;
				}
			}
		}

		// No open spot found: carve a two-block gap near the center
		int dx = world.field_9229.method_43048(7) - 3;
		int dz = world.field_9229.method_43048(7) - 3;
		class_2338 spot = center.method_10069(dx, 0, dz);

		world.method_8501(spot, net.minecraft.class_2246.field_10124.method_9564());
		world.method_8501(spot.method_10084(), net.minecraft.class_2246.field_10124.method_9564());

		class_2338 floor = spot.method_10074();
		if (!world.method_8320(floor).method_26212(world, floor)) {
			world.method_8501(floor, net.minecraft.class_2246.field_10340.method_9564());
		}

		return spot;
	}

	/**
	 * Builds an identifier in the mod's own namespace.
	 */
	public static class_2960 id(String path) { return new class_2960(MOD_ID, path); }
}
