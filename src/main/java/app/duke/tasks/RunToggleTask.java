/*
 * Turns run on when it is off and at least 10 run energy is available. It returns true only on the
 * call that sends the toggle.
 */
package app.duke.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.duke.SquireDukeLanrovio;
import gg.normetro.duke.SquireDukeLanrovioConfig;

import javax.inject.Inject;

import net.unethicalite.api.movement.Movement;

/**
 * This priority value is one million below the danger-tile task's.
 */
@TaskDesc(name = "Toggling run", priority = Integer.MAX_VALUE - 1_000_000)
public class RunToggleTask extends Task {
        private final SquireDukeLanrovio plugin;
        private final SquireDukeLanrovioConfig config;

        @Inject
        RunToggleTask(SquireDukeLanrovio plugin, SquireDukeLanrovioConfig config) {
            this.plugin = plugin;
            this.config = config;
        }

        @Override
        public boolean run() {
            if (Movement.isRunEnabled()) {
                return false;
            }
            // Below 10 energy the toggle is skipped; at exactly 10 it goes ahead.
            if (Movement.getRunEnergy() < 10) {
                return false;
            }
            Movement.toggleRun();
            return true;
        }
}
