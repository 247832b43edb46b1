/*
 * Holds item stacks per player UUID in a static in-memory map. add appends method_7972 of the
 * stack to that player's list, and take removes and returns the whole list. When nothing is
 * stored, take returns an immutable empty list, so a second take also gets an empty one.
 */
package com.mivaren.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;

public class PendingItemStash {

    private static final Map<UUID, List<class_1799>> STASH = new HashMap<>();

    public static void add(UUID playerId, class_1799 stack) {
        STASH.computeIfAbsent(playerId, id -> new ArrayList<>()).add(stack.method_7972());
    }

    public static List<class_1799> take(UUID playerId) {
        List<class_1799> stacks = STASH.remove(playerId);
        return stacks != null ? stacks : List.of();
    }
}
