/*
 * Each run passes over the online players and sets their squaremap visibility: players whose clan
 * has any warring clans are hidden, and the rest are shown again. Players with no clan record are
 * skipped, so their visibility stays as it was.
 */
package com.belrifen.squaremapsimpleclans.task;

import java.util.UUID;

import net.sacredlabyrinth.phaed.simpleclans.ClanPlayer;
import net.sacredlabyrinth.phaed.simpleclans.SimpleClans;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import xyz.jpenilla.squaremap.api.SquaremapProvider;

public final class HideWarringClansTask extends BukkitRunnable {

  private boolean stop;

  @Override
  public void run() {
    // Cancelling does not return early, so a stopped task still does one last update pass.
    if (stop) {
      this.cancel();
    }
    this.updatePlayers();
  }

  void updatePlayers() {
    for (final Player player : Bukkit.getOnlinePlayers()) {
      final UUID playerUniqueId = player.getUniqueId();
      ClanPlayer clanPlayer = SimpleClans.getInstance().getClanManager().getClanPlayer(player);

      if (clanPlayer == null) {
        continue;
      }

      if (clanPlayer.getClan().getWarringClans().isEmpty()) {
        // Checking the current state first means a call is made only when visibility actually
        // changes.
        if (SquaremapProvider.get().playerManager().hidden(playerUniqueId)) {
          SquaremapProvider.get().playerManager().show(playerUniqueId);
        }
      } else {
        if (!SquaremapProvider.get().playerManager().hidden(playerUniqueId)) {
          SquaremapProvider.get().playerManager().hide(playerUniqueId);
        }
      }
    }
  }

  public void disable() {
    this.cancel();
    // Sets the flag that run checks.
    this.stop = true;
  }
}
