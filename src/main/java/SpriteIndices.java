/**
 * 精灵序号常量，取自游戏配置
 */
public interface SpriteIndices
{
	/**
	 * Each constant is copied from GameConfig.spriteIds when the interface is first initialized,
	 * so later changes to that array are not seen, and the array needs at least nine entries.
	 */
	int ICON_0 = GameConfig.getInstance().spriteIds[0];
	int ICON_1 = GameConfig.getInstance().spriteIds[1];
	int ICON_2 = GameConfig.getInstance().spriteIds[2];
	int ICON_3 = GameConfig.getInstance().spriteIds[3];
	int ICON_4 = GameConfig.getInstance().spriteIds[4];
	int ICON_5 = GameConfig.getInstance().spriteIds[5];
	int ICON_6 = GameConfig.getInstance().spriteIds[6];
	int ICON_7 = GameConfig.getInstance().spriteIds[7];
	int ICON_8 = GameConfig.getInstance().spriteIds[8];
}
