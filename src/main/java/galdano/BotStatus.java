/*
 * Status codes for a bot player's faults and for where a player left a game or set.
 */
package galdano;

public enum BotStatus {

    Bot_Player_Invalid_Move,
    Bot_Player_Turn_Null,

    Bot_Player_Invalid_Trump_Revealed,

    Exit_Middle_Bidding,
    Exit_Middle_Game,

    End_Of_Set,
    Middle_Of_set,
}
