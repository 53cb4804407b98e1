package app.menu;

public interface SceneList {
    /**
     * Position in this array is the scene ID, so entries must only be appended at the end;
     * inserting or reordering shifts every later ID.
     */
    static final String sceneNames[] = new String[]{
        "shop_1",    //ID=0
        "shop_2",    //ID=1
        "shop_3",    //ID=2
        "shop_4",    //ID=3
        "shop_5",    //ID=4
        "xiulian_1", //ID=5
        "xiulian_2", //ID=6
        "game_1",    //ID=7
        "game_2",    //ID=8
        "game_3",    //ID=9
        "game_4",    //ID=10
        "game_5",    //ID=11
        "pk_1",      //ID=12
        "pk_2",      //ID=13
        "pk_3",      //ID=14
        "pk_4",      //ID=15
        "pk_5",      //ID=16
        "pk_6",      //ID=17
        "task_1",    //ID=18
        "task_2",    //ID=19
        "xuanqu",    //ID=20
        "game_6",    //ID=21
        "game_7",    //ID=22
        "game_8",    //ID=23
        "pk_7"       //ID=24
    };
}
