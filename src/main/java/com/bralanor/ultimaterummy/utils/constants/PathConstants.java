package com.bralanor.ultimaterummy.utils.constants;

/**
 * Where the game's files lie inside the assets folder. The folder names end with "/" because
 * callers append file names to them.
 */
public class PathConstants {

	// The art is packed at 32 units per density step, so the density difference is 1.
	public static final int CURRENT_DENSITY = 32;

	public static final String TEXTURE_FOLDER_PATH = "textures/";

	// One folder per language, holding <language>.atlas and its pages.
	public static final String LANGUAGE_FOLDER = "languages/";

	// <language>Select.png for each available language.
	public static final String LANGUAGE_SELECTION_FOLDER = "languageselection/";

	// languages.txt lists the available languages; <language>.png shows each name.
	public static final String AVAILABLE_LANG_FOLDER = "availablelanguages/";

	public static final String[] SOUND_FILES = {
			"auto_sort.mp3", "box_shake.mp3", "button_click.mp3", "card_deal.mp3",
			"card_discard_fall_on_opendeck.mp3", "card_drop_in_group.mp3", "card_pick.mp3",
			"card_pick_for_arrangement_in_hand.mp3", "chip_stacks_collide.mp3", "chips_collection.mp3",
			"chips_out_of_profile.mp3", "closed_deck_anim.mp3", "deal_appear.mp3", "dealer_icon.mp3",
			"drop.mp3", "game_trophy_winner.mp3", "hand_card_flip.mp3", "hs_raise.mp3",
			"hs_up_button.mp3", "lobby_game_button_click.mp3", "loserspecial.mp3",
			"open_card_display_off.mp3", "open_card_display_on.mp3", "opponent_winner.mp3",
			"other_player_declaring.mp3", "player_sit.mp3", "player_turn.mp3", "seat_shuffling.mp3",
			"timer_alert.mp3", "timer_alert_fast.mp3", "tournament_chips_fly.mp3",
			"user_notification.mp3", "win_chips_profile_opponents.mp3", "winner.mp3"
	};
}
