/*
 * Tracks the live state of an encounter by listening to game events and storing counters, tick
 * stamps and flags that other code reads through the getters. Chat game messages are matched
 * against eight strings built once at class load, to bump phase counters or to trigger the
 * completion and ready branches. Animation, projectile and graphics events record the tick they
 * happened on, and NPC spawns and despawns add and remove tiles in the plugin's area sets. Most
 * state is pushed into the shared plugin instance, and resetState clears the counters and the
 * plugin's points between attempts.
 */
package app.duke.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.duke.SquireDukeLanrovio;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

@Singleton
public class TaskContext
{
    /**
     * Holds whether the plugin was already active when the last tracked projectile spawned;
     * resetState sets it true.
     */
    private boolean projectileFlag;
    /**
     * Client tick of the latest gaze graphic; resetState sets it back to zero.
     */
    private int graphicsTick;
    /**
     * Client tick of the latest tracked animation from the actor named strings[0]; resetState
     * leaves it untouched.
     */
    private int animationTick = 0;
    /**
     * Tick at which the strings[5] message was last seen; resetState does not clear it.
     */
    private int resetTick;
    /**
     * Counts of game messages containing strings[1] to strings[4], one field each in order; one
     * message can bump several of them.
     */
    int phaseOneCount;
    int phaseTwoCount;
    int phaseThreeCount;
    int phaseFourCount;

    final SquireDukeLanrovio plugin;
    final Client client;

    /**
     * Latest gaze graphic; each new one replaces it, and nothing in this class clears it.
     */
    GraphicsObject graphicsObject;

    @Inject
    private ItemManager itemManager;

    private void setPluginReady(boolean ready) {
        plugin.setReady(ready);
    }

    private void setPluginRunning(boolean running) {
       plugin.setRunning(running);
    }

    int pendingCount;

    /**
     * Eight match strings filled once in the static block and read by index in the event handlers
     * below.
     */
    private static final String[] strings;

    static {
        // Runs once at class load; a helper that fails prints its stack trace and leaves null in
        // that slot.
        strings = new String[8];
        strings[0] = decryptDes("", "");
        strings[1] = decodeXorBase64("", "");
        strings[2] = decodeXorBase64("", "");
        strings[3] = decryptCipher("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decodeXorBase64("", "");
        strings[7] = decryptCipher("", "");
    }

    @Inject
    public TaskContext(SquireDukeLanrovio plugin, Client client) {
        this.plugin = plugin;
        this.client = client;
    }

    public int getVarbitValue() {
        return Vars.getBit(6099);
    }

    public int getPhaseOneCount() {
        return phaseOneCount;
    }

    public int getPhaseTwoCount() {
        return phaseTwoCount;
    }

    public int getPhaseThreeCount() {
        return phaseThreeCount;
    }

    public int getPhaseFourCount() {
        return phaseFourCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getResetTick() {
        return resetTick;
    }

    public int getGraphicsTick() {
        return graphicsTick;
    }

    public int getAnimationTick() {
        return animationTick;
    }

    public boolean isProjectileFlagged() {
        return projectileFlag;
    }

    public GraphicsObject getGraphicsObject() {
        return graphicsObject;
    }

    // The NPC's area without a fixed set of tiles relative to its location
    private List<WorldPoint> getOuterTiles(NPC npc) {
        // Null yields an empty list, so callers add or remove nothing.
        if (npc == null) {
            return Collections.emptyList();
        }

        WorldPoint wp = npc.getWorldLocation();
        List<WorldPoint> all = npc.getWorldArea().toWorldPointList();

        // remove(Object) drops the first equal point and ignores points outside the area; the
        // eight offsets (dx, dy) are (1,0), (2,0), (3,0), (2,1), (1,4), (2,4), (3,4) and (2,3), so
        // a 5 by 5 area of 25 tiles would keep 17.
        all.remove(wp.dx(1));
        all.remove(wp.dx(2));
        all.remove(wp.dx(3));
        all.remove(wp.dx(2).dy(1));
        all.remove(wp.dx(1).dy(4));
        all.remove(wp.dx(2).dy(4));
        all.remove(wp.dx(3).dy(4));
        all.remove(wp.dx(2).dy(3));

        return all;
    }

    /**
     * Clears the plugin's area points, the four phase counters and the graphics tick, sets
     * projectileFlag true and marks the plugin inactive. The animation tick, reset tick, gaze
     * object and danger graphics are left as they are.
     */
    public void resetState()
    {
        plugin.clearAreaPoints();
        phaseOneCount = 0;
        phaseTwoCount = 0;
        phaseThreeCount = 0;
        phaseFourCount = 0;
        graphicsTick = 0;

        projectileFlag = true;
        plugin.setActive(false);
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at index j mod
     * key length; with a three-char key, the fifth char (j = 4) uses key[1].
     */
    private static String decodeXorBase64(String input, String k) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] key = k.toCharArray();
        int j = 0;
        for (char c : input.toCharArray()) {
            output.append((char) (c ^ key[j % key.length]));
            j++;
        }
        return String.valueOf(output);
    }

    /**
     * Uses the first eight bytes of the digest of k as a DES key, then Base64-decodes txt,
     * decrypts it and reads the result as UTF-8. Any exception is printed and null is returned.
     */
    private static String decryptDes(String txt, String k) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(txt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDes, but keeps the full digest as the key and takes the algorithm names
     * from the literals; any failure also yields null.
     */
    private static String decryptCipher(String txt, String k) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(txt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    /**
     * Priority Integer.MAX_VALUE puts this handler, like the others here, ahead of lower-priority
     * subscribers.
     */
    @Subscribe(priority = 2147483647f)
    public void onChatMessage(ChatMessage event) {
        String msg = event.getMessage();

        // Only game and spam messages pass. Each contains check below is independent, so one
        // message can take several branches.
        if (event.getType() != ChatMessageType.GAMEMESSAGE && event.getType() != ChatMessageType.SPAM) {
            return;
        }
    
        if (msg.contains(strings[1])) {
            phaseOneCount += 1;
        }

        if (msg.contains(strings[2])) {
            phaseTwoCount += 1;
        }

        if (msg.contains(strings[3])) {
            phaseThreeCount += 1;
        }

        if (msg.contains(strings[4])) {
            phaseFourCount += 1;
        }

        // Completion branch: state is cleared first, which marks the plugin inactive. Only then
        // are the tick count bumped, the client tick stored in resetTick, and the running and
        // finished flags set.
        if (msg.contains(strings[5])) {
            resetState();
            plugin.incrementTickCount();

            System.out.println(strings[6]);

            resetTick = Static.getClient().getTickCount();
            setPluginRunning(true);
            plugin.setFinished(true);
        }

        if (msg.contains(strings[7]))
        {
            // Readiness is set before the reset, and resetState touches only points, counters, the
            // graphics tick and the active flag, so readiness stays set.
            setPluginReady(true);
            resetState();
        }
    }

    @Subscribe(priority = 2147483647f)
    public void onAnimationChanged(AnimationChanged event)
    {
        // Any kind of actor arrives here. Only one whose name equals strings[0] and whose
        // animation is the tracked id updates animationTick.
        Actor a = event.getActor();
        if (a == null) {
            return;
        }

        if (a.getName().equals(strings[0]) && a.getAnimation() == AreaHelper.trackedAnimationId) {
            animationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe(priority = 2147483647f)
    public void onProjectileSpawned(ProjectileSpawned e) {
        int id = e.getProjectile().getId();

        if (id == AreaHelper.trackedProjectileId) {
            // Stores whether the plugin was active before this projectile, then marks it active.
            // After resetState the first tracked projectile leaves projectileFlag false, and each
            // later one sets it true.
            projectileFlag = plugin.isActive();
            plugin.setActive(true);
        }
    }

    @Subscribe(priority = 2147483647f)
    public void onGraphicsObjectCreated(GraphicsObjectCreated event) {
        GraphicsObject obj = event.getGraphicsObject();
        int currentTick = Static.getClient().getTickCount();
        int gId = obj.getId();

        // The three id checks are separate; the gaze case keeps only the newest object and the
        // tick it appeared on.
        if (gId == AreaHelper.gazeGraphicId) {
            graphicsTick = Static.getClient().getTickCount();
            graphicsObject = obj;
        }

        if (gId == AreaHelper.dangerGraphicId) {
            // Each danger graphic is stamped with the current tick and appended to the plugin's
            // list; nothing in this class removes them.
            TimedGraphicsObject timedGraphicsObject = new TimedGraphicsObject(currentTick, obj);
            plugin.getDangerGraphics().add(timedGraphicsObject);
        }

        if (gId == AreaHelper.safeTileGraphicId) {
            // Turns the object's local position into a world tile and removes that tile from the
            // plugin's area points.
            WorldPoint wp = WorldPoint.fromLocal(client, obj.getLocation());
            plugin.getAreaPoints().remove(wp);
        }
    }
	
    @Subscribe(priority = 2147483647f)
    public void onNpcSpawned(NpcSpawned event) {
        NPC npc = event.getNpc();
        int id = npc.getId();

        // The tracked NPC adds its whole world area. The three outer-tile ids add that area minus
        // the eight tiles cut by getOuterTiles.
        if (id == AreaHelper.lanrovioNpcId) {
            plugin.addArea(npc.getWorldArea());
        }

        if (id == AreaHelper.outerTilesNpcId || id == AreaHelper.secondOuterTilesNpcId || id == AreaHelper.thirdOuterTilesNpcId) {
            List<WorldPoint> points = getOuterTiles(npc);
            plugin.addPoints(points);
        }
    }

    @Subscribe(priority = 2147483647f)
    public void onNpcDespawned(NpcDespawned event) {
        NPC npc = event.getNpc();
        int id = npc.getId();

        // Removal recomputes the area and tiles from the NPC as it is now, so it matches what
        // onNpcSpawned added only if the NPC's location has not changed.
        if (id == AreaHelper.lanrovioNpcId) {
            plugin.removeArea(npc.getWorldArea());
        }

        if (id == AreaHelper.outerTilesNpcId || id == AreaHelper.secondOuterTilesNpcId || id == AreaHelper.thirdOuterTilesNpcId) {
            List<WorldPoint> points = getOuterTiles(npc);
            plugin.removePoints(points);
        }
    }
}
