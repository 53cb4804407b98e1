package cn.uc.gamesdk.channel;

/** The distribution channel's hook that GameConfig holds; the code calls none of its members. */
public interface ChannelAdapter {
}
