package gg.normetro.duke;

import com.google.inject.Inject;
import com.google.inject.Provides;

import app.duke.tasks.AttackDukeEastTask;
import app.duke.tasks.AttackDukeWest;
import app.duke.tasks.CollectArderMushroomTask;
import app.duke.tasks.CollectMuscaMushroom;
import app.duke.tasks.CollectMuscaMushroomsTask;
import app.duke.tasks.CollectSalaxSalt;
import app.duke.tasks.DangerTileOverlay;
import app.duke.tasks.DangerTileTask;
import app.duke.tasks.DepositArderMushroomTask;
import app.duke.tasks.DepositMuscaMushroomTask;
import app.duke.tasks.DepositSalaxSaltTask;
import app.duke.tasks.DestroyingSpareIngredientsTask;
import app.duke.tasks.DodgeGaze;
import app.duke.tasks.DrinkBoostTask;
import app.duke.tasks.DrinkPrayerTask;
import app.duke.tasks.EatFoodTask;
import app.duke.tasks.ExitArderAreaTask;
import app.duke.tasks.ExitMuscaAreaTask;
import app.duke.tasks.LootTask;
import app.duke.tasks.PathToBossTask;
import app.duke.tasks.PostKillHandler;
import app.duke.tasks.PrayerFlickTask;
import app.duke.tasks.RunToggleTask;
import app.duke.tasks.SpecGearTask;
import app.duke.tasks.StaminaTask;
import app.duke.tasks.StartFightTask;
import app.duke.tasks.StartFightTask2;
import app.duke.tasks.TaskContext;
import app.duke.tasks.SwapSidesTask;
import app.duke.tasks.TestTask;
import app.duke.tasks.TimedGraphicsObject;
import app.duke.tasks.WalkToArderMushroom;
import app.duke.tasks.WalkToBankTask;
import app.duke.tasks.WalkToMuscaMushroom;
import app.duke.tasks.WithdrawItemsTask;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.duke.overlay.SquireDukeLanrovioInfoBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
        name = "Squire Duke Lanrovio",
        description = "Squire Duke Lanrovio",
        enabledByDefault = false,
        tags = {
                "duke",
                "lanrovio",
                "dt2"
        }
)
public class SquireDukeLanrovio extends SquirePlugin {
    @Inject
    private EventBus eventBus;
    boolean running;
    boolean ready;
    boolean finished;
    boolean dead;
    private List<TimedGraphicsObject> dangerGraphics;
    WorldPoint anchorPoint;
    private static int[] constants;

    static {
        initConstants();
    }

    int stage;

    private InventorySetup inventorySetup;

    @Inject
    private TaskContext tracker;
    boolean active;
    @Inject
    private SquireDukeLanrovioConfig config;
    WorldPoint lastPoint;
    int tickCount;
    List<WorldPoint> pathPoints;
    boolean hidden;
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isDead() {
        return dead;
    }

    public void clearAreaPoints() {
            areaPoints.clear();
    }

    public void removeArea(WorldArea worldArea) {
        worldArea.toWorldPointList().forEach((worldPoint) ->
        {
                if (this.areaPoints.contains(worldPoint))
                {
                    this.areaPoints.remove(worldPoint);
                }
        });
        }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setAnchorPoint(WorldPoint anchorPoint)
    {
        this.anchorPoint = anchorPoint;
    }

    public void removePoints(List<WorldPoint> worldPoints)
    {
        for (WorldPoint e : worldPoints)
        {
            if (this.areaPoints.contains(e))
            {
                this.areaPoints.remove(e);
            }
        }
    }
    @Provides
    SquireDukeLanrovioConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireDukeLanrovioConfig.class);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {

    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public void setTickCount(int tickCount)
    {
        this.tickCount = tickCount;
    }

    public void addArea(WorldArea worldArea)
    {
        areaPoints.addAll(worldArea.toWorldPointList());
    }

    public void setLastPoint(WorldPoint worldPoint)
    {
        this.lastPoint = worldPoint;
    }

    public int getStage()
    {
        return stage;
    }

    private final HashSet<Prayer> prayers = new HashSet<>();

    public HashSet<Prayer> getPrayers() {
        return prayers;
    }

    public void addPoints(List<WorldPoint> worldPoints)
    {
        areaPoints.addAll(worldPoints);
    }
    public List<TimedGraphicsObject> getDangerGraphics() {
        return dangerGraphics;
    }
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private SquireDukeLanrovioInfoBox infoBox;

    public boolean isVisible() {
        return visible;
    }

    List<WorldPoint> areaPoints;
    public boolean isRunning()
    {
        return running;
    }

    boolean visible;
    @Override
    protected void onStop() {
        eventBus.unregister(this.tracker);
            overlayManager.remove(infoBox);
            overlayManager.remove(overlay);
    }

    @Inject
    private DangerTileOverlay overlay;

    @Override
    protected void onStart() {
            eventBus.register(this.tracker);
            tracker.resetState();
            overlayManager.add(infoBox);
            overlayManager.add(overlay);
            this.hidden = constants[1] != 0;
            this.tickCount = constants[0];
            this.dead = constants[0] != 0;
        this.setReady(constants[0] != 0);
        dangerGraphics.clear();
        visible = constants[0] != 0;
            this.running = constants[0] != 0;
    }

    public void setPathPoints(List<WorldPoint> points)
    {
        pathPoints = points;
    }
    public void setInventorySetup(InventorySetup setup)
    {
        inventorySetup = setup;
    }
    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                DangerTileTask.class,
                WalkToBankTask.class,
                PathToBossTask.class,
                WithdrawItemsTask.class,
                PathToBossTask.class,
                SpecGearTask.class,
                PostKillHandler.class,
                PrayerFlickTask.class,
                EatFoodTask.class,
                LootTask.class,
                StaminaTask.class,
                DrinkBoostTask.class,
                DrinkPrayerTask.class,
                RunToggleTask.class,
                SpecGearTask.class,
                DodgeGaze.class,
                SwapSidesTask.class,
                AttackDukeEastTask.class,
                AttackDukeWest.class,
                StartFightTask.class,
                WalkToBankTask.class,
                StartFightTask2.class,
                DestroyingSpareIngredientsTask.class,
                TestTask.class,
                DepositMuscaMushroomTask.class,
                CollectMuscaMushroomsTask.class,
                WalkToMuscaMushroom.class,
                CollectMuscaMushroom.class,
                ExitMuscaAreaTask.class,
                DepositArderMushroomTask.class,
                WalkToArderMushroom.class,
                CollectArderMushroomTask.class,
                ExitArderAreaTask.class,
                CollectSalaxSalt.class,
                DepositSalaxSaltTask.class

        };
    }

    public boolean isFinished() {
        return finished;
    }

    public List<WorldPoint> getPathPoints()
    {
        return pathPoints;
    }
    public SquireDukeLanrovio()
    {
        this.pathPoints = new ArrayList<>();
        this.anchorPoint = new WorldPoint(0, 0, 0);
        this.lastPoint = new WorldPoint(0, 0, 0);
        this.active = constants[1] != 0;
        this.stage = constants[0];
        this.areaPoints = new ArrayList<>();
        this.hidden = constants[0] != 0;
        this.finished = constants[0] != 0;
        this.dead = constants[0] != 0;
        this.dangerGraphics = new ArrayList<>();
    }

    public int getTickCount() {
        return tickCount;
    }

    private static void initConstants() {
        constants = new int[36];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 35;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
        constants[8] = 7;
        constants[9] = 8;
        constants[10] = 9;
        constants[11] = 10;
        constants[12] = 11;
        constants[13] = 12;
        constants[14] = 13;
        constants[15] = 14;
        constants[16] = 15;
        constants[17] = 16;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 19;
        constants[21] = 20;
        constants[22] = 21;
        constants[23] = 22;
        constants[24] = 23;
        constants[25] = 24;
        constants[26] = 25;
        constants[27] = 26;
        constants[28] = 27;
        constants[29] = 28;
        constants[30] = 29;
        constants[31] = 30;
        constants[32] = 31;
        constants[33] = 32;
        constants[34] = 33;
        constants[35] = 34;
    }

    public List<WorldPoint> getAreaPoints()
    {
        return areaPoints;
    }
    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void addAreas(List<WorldArea> areas)
    {
        for (WorldArea worldArea : areas)
        {
        this.areaPoints.addAll(worldArea.toWorldPointList());
        }
    }
    public TaskContext getTracker()
    {
        return tracker;
    }

    public void setAreas(List<WorldArea> areas)
    {
        areaPoints.clear();
        for (WorldArea worldArea : areas)
        {
        this.areaPoints.addAll(worldArea.toWorldPointList());
        }
    }

    public void setDead(boolean dead)
    {
        this.dead = dead;
    }
    public void incrementTickCount()
    {
        this.tickCount += constants[1];
    }

    public WorldPoint getAnchorPoint()
    {
        return anchorPoint;
    }

    public InventorySetup getInventorySetup() {
        return inventorySetup;
    }

    public WorldPoint getLastPoint()
    {
        return lastPoint;
    }

    public boolean isActive() {
        return active;
    }
    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    public void setDangerGraphics(List<TimedGraphicsObject> dangerGraphics)
    {
        this.dangerGraphics = dangerGraphics;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
