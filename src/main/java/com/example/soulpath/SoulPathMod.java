package com.example.soulpath;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("soulpath")
public class SoulPathMod extends Screen {
    public static final String MODID = "soulpath";
    private static final int MAZE_SIZE = 15;
    private static final int CELL_SIZE = 20;
    private static final int PLAYER_SIZE = 4; // Размер курсора

    private int mazeLeft;
    private int mazeTop;

    private float playerX;
    private float playerY;

    private int endX;
    private int endY;

    private boolean[][] mazeWalls; // true = стена, false = проход

    private RandomSource random = RandomSource.m_216327_();
    private volatile boolean gameWon = false; // Флаг, указывающий, что игрок завершил игру
    private long winTime; // Время победы
    private boolean isStarted = false; // Игра началась только после наведения курсора на начальную точку

    private volatile boolean isDead = false; // Флаг для отслеживания "смерти" игрока

    public SoulPathMod() {
        super(Component.m_237113_("Maze Challenge"));

        // Регистрируем обработчики событий
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
        // This instance receives the Forge events itself, so the screen object and its state
        // persist across deaths.
        MinecraftForge.EVENT_BUS.register(this); // Ensure this instance listens for events
    }

    private void clientSetup(FMLClientSetupEvent event) {
    }

    // Перехватываем открытие экрана смерти и вместо этого открываем наш лабиринт
    @SubscribeEvent
    public void onScreenOpen(ScreenEvent.Opening event) {
        // The same instance is reused for every death, so all game flags must be reset here. Once
        // gameWon is set, the normal death screen is left alone.
        if (event.getScreen() instanceof DeathScreen && !gameWon) {
            event.setNewScreen(this);
            isDead = true; // Устанавливаем флаг "смерти" игрока
            gameWon = false; // Сбрасываем флаг победы
            isStarted = false; // Сбрасываем состояние старта
            generateMaze(); // Генерация нового лабиринта при открытии экрана
        }
    }

    // Переопределяем событие возрождения игрока
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // A respawn before the maze is won is cancelled only where the event allows it, as cancelling
        // one that doesn't throws. After a win, the next respawn clears both flags so a later death
        // opens the maze again.
        if (!event.getEntity().m_9236_().m_5776_() && !gameWon && event.isCancelable()) {
            event.setCanceled(true); // Отмена возрождения, если игра не выиграна
        } else if (gameWon && isDead) {
            isDead = false; // Сбрасываем флаг "смерти" после победы
            gameWon = false;
        }
    }

    // Генерация лабиринта с использованием рекурсивного ветвления
    private void generateMaze() {
        mazeWalls = new boolean[MAZE_SIZE][MAZE_SIZE];

        // Инициализация лабиринта, все ячейки являются стенами
        for (int y = 0; y < MAZE_SIZE; y++) {
            for (int x = 0; x < MAZE_SIZE; x++) {
                mazeWalls[x][y] = true;
            }
        }

        // Начальные и конечные точки
        int startX = 0;
        int startY = 0;
        endX = MAZE_SIZE - 1;
        endY = MAZE_SIZE - 1;

        // Рекурсивное ветвление для создания основного пути
        Stack<int[]> stack = new Stack<>();
        stack.push(new int[]{startX, startY});
        mazeWalls[startX][startY] = false;

        int[][] directions = {{0, -2}, {2, 0}, {0, 2}, {-2, 0}};

        while (!stack.isEmpty()) {
            int[] current = stack.peek();
            int x = current[0];
            int y = current[1];

            List<int[]> nextDirections = new ArrayList<>();
            for (int[] dir : directions) {
                int nx = x + dir[0];
                int ny = y + dir[1];
                // A cell still marked as wall counts as unvisited. Because steps are two cells
                // long from (0,0), only even coordinates 0 to 14 are ever visited.
                if (nx >= 0 && ny >= 0 && nx < MAZE_SIZE && ny < MAZE_SIZE && mazeWalls[nx][ny]) {
                    nextDirections.add(new int[]{nx, ny, dir[0], dir[1]});
                }
            }

            if (!nextDirections.isEmpty()) {
                // Only the first element of the shuffle is used, which amounts to one random pick
                // among the unvisited neighbours.
                int[] chosen = shuffleList(nextDirections, random).get(0);
                // Half of the two-cell step is the wall between the cells. For example, moving
                // from (4,6) by {2,0} to (6,6) opens (5,6).
                int wallX = x + chosen[2] / 2;
                int wallY = y + chosen[3] / 2;
                mazeWalls[chosen[0]][chosen[1]] = false;
                mazeWalls[wallX][wallY] = false;
                stack.push(new int[]{chosen[0], chosen[1]});
            } else {
                stack.pop();
            }
        }

        // Добавляем случайные стены для разветвления пути, проверяя связность
        for (int i = 0; i < 45; i++) { // Попробуем добавить до 45 случайных стен
            int x = random.m_188503_(MAZE_SIZE - 2) + 1;
            int y = random.m_188503_(MAZE_SIZE - 2) + 1;

            if ((x != startX || y != startY) && (x != endX || y != endY) && !mazeWalls[x][y]) {
                mazeWalls[x][y] = true;
                // A wall is kept only if the start can still reach the end, so every accepted wall
                // leaves the maze solvable. Each attempt costs one full search, at most 45 per
                // maze.
                if (!isPathExists(startX, startY, endX, endY)) {
                    // Если добавление стены нарушает связность, убираем её
                    mazeWalls[x][y] = false;
                }
            }
        }

        // Создаем внутренний выход из лабиринта рядом с конечной точкой
        mazeWalls[startX][startY] = false;
        // These cells are forced open after the random walls, so the cells at and beside the start
        // and end are always passages.
        mazeWalls[endX][endY] = false;
        mazeWalls[endX][endY - 1] = false; // Оставляем небольшой выход

        // Создаем внутренний выход из стартовой точки
        mazeWalls[startX][startY + 1] = false;

        // Устанавливаем позицию игрока в начальную точку лабиринта
        setPlayerPositionToStart();
    }

    // Метод проверки существования пути между двумя точками
    private boolean isPathExists(int startX, int startY, int endX, int endY) {
        boolean[][] visited = new boolean[MAZE_SIZE][MAZE_SIZE];
        Stack<int[]> stack = new Stack<>();
        stack.push(new int[]{startX, startY});
        // Cells are marked visited when pushed, so each cell enters the stack at most once. Steps
        // here are single cells, unlike the carving loop.
        visited[startX][startY] = true;

        int[][] directions = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};

        while (!stack.isEmpty()) {
            int[] current = stack.pop();
            int x = current[0];
            int y = current[1];

            if (x == endX && y == endY) {
                return true;
            }

            for (int[] dir : directions) {
                int nx = x + dir[0];
                int ny = y + dir[1];

                if (nx >= 0 && ny >= 0 && nx < MAZE_SIZE && ny < MAZE_SIZE && !mazeWalls[nx][ny] && !visited[nx][ny]) {
                    stack.push(new int[]{nx, ny});
                    visited[nx][ny] = true;
                }
            }
        }

        return false;
    }

    private List<int[]> shuffleList(List<int[]> list, RandomSource random) {
        // The input list is copied, so the caller's list keeps its order.
        List<int[]> shuffledList = new ArrayList<>(list);
        for (int i = shuffledList.size() - 1; i > 0; i--) {
            int j = random.m_188503_(i + 1);
            int[] temp = shuffledList.get(i);
            shuffledList.set(i, shuffledList.get(j));
            shuffledList.set(j, temp);
        }
        return shuffledList;
    }

    // Устанавливаем позицию игрока в начальную точку лабиринта
    private void setPlayerPositionToStart() {
        // The start is the centre of cell (0,0), which is 10 px on both axes relative to the maze
        // origin.
        this.playerX = 0 * CELL_SIZE + CELL_SIZE / 2.0f;
        this.playerY = 0 * CELL_SIZE + CELL_SIZE / 2.0f;
        this.isStarted = false; // Сбрасываем состояние игры до наведения на старт

    }

    private void calculatePosition(int screenWidth, int screenHeight) {
        // This centres the 300 px maze. For example, a width of 854 gives a left edge of (854 -
        // 300) / 2 = 277.
        this.mazeLeft = (screenWidth - (MAZE_SIZE * CELL_SIZE)) / 2;
        this.mazeTop = (screenHeight - (MAZE_SIZE * CELL_SIZE)) / 2;
    }

    protected void m_7856_() {
        setPlayerPositionToStart();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        calculatePosition(this.f_96543_, this.f_96544_);

        // Рисуем фон лабиринта
        guiGraphics.m_280509_(this.mazeLeft, this.mazeTop, this.mazeLeft + MAZE_SIZE * CELL_SIZE, this.mazeTop + MAZE_SIZE * CELL_SIZE, 0xFF222240);

        // Рисуем стены лабиринта
        for (int y = 0; y < MAZE_SIZE; y++) {
            for (int x = 0; x < MAZE_SIZE; x++) {
                // The array is indexed [x][y] everywhere, with x as the first index.
                if (mazeWalls[x][y]) {
                    guiGraphics.m_280509_(this.mazeLeft + x * CELL_SIZE, this.mazeTop + y * CELL_SIZE, this.mazeLeft + (x + 1) * CELL_SIZE, this.mazeTop + (y + 1) * CELL_SIZE, 0xFF444444);
                }
            }
        }

        // Рисуем сетку лабиринта
        for (int i = 0; i <= MAZE_SIZE; i++) {
            guiGraphics.m_280509_(this.mazeLeft, this.mazeTop + i * CELL_SIZE, this.mazeLeft + MAZE_SIZE * CELL_SIZE, this.mazeTop + i * CELL_SIZE + 1, 0x55333333);
            guiGraphics.m_280509_(this.mazeLeft + i * CELL_SIZE, this.mazeTop, this.mazeLeft + i * CELL_SIZE + 1, this.mazeTop + MAZE_SIZE * CELL_SIZE, 0x55333333);
        }

        // Рисуем курсор игрока
        int playerDrawX = this.mazeLeft + (int)playerX;
        int playerDrawY = this.mazeTop + (int)playerY;
        guiGraphics.m_280509_(playerDrawX - PLAYER_SIZE, playerDrawY - PLAYER_SIZE, playerDrawX + PLAYER_SIZE, playerDrawY + PLAYER_SIZE, 0xFF55FF55);

        // Рисуем конечную точку
        int endDrawX = this.mazeLeft + endX * CELL_SIZE;
        int endDrawY = this.mazeTop + endY * CELL_SIZE;
        guiGraphics.m_280509_(endDrawX + 2, endDrawY + 2, endDrawX + CELL_SIZE - 2, endDrawY + CELL_SIZE - 2, 0xFFFF5500);

        // Текст с инструкциями
        guiGraphics.m_280137_(this.f_96547_, "Проведи точку к выходу", this.f_96543_ / 2, this.mazeTop - 30, 0xFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Касание стены = перезапуск лабиринта", this.f_96543_ / 2, this.mazeTop - 15, 0xAAAAAA);

        // Если игра не выиграна, обновляем позицию игрока
        if (!gameWon) {
            float targetX = mouseX - this.mazeLeft;
            float targetY = mouseY - this.mazeTop;
            // The clamp to 4..296 keeps the whole 8 px dot inside the 300 px maze.
            targetX = Mth.m_14036_(targetX, PLAYER_SIZE, MAZE_SIZE * CELL_SIZE - PLAYER_SIZE);
            targetY = Mth.m_14036_(targetY, PLAYER_SIZE, MAZE_SIZE * CELL_SIZE - PLAYER_SIZE);

            // Если еще не начали игру, проверяем, что курсор наведён на начальную точку
            if (!isStarted) {
                // Following only begins once the mouse is within CELL_SIZE / 4 = 5 px of the dot
                // on both axes. This prevents the dot from jumping from wherever the mouse happens
                // to be.
                if (Math.abs(targetX - playerX) <= CELL_SIZE / 4.0f && Math.abs(targetY - playerY) <= CELL_SIZE / 4.0f) {
                    isStarted = true;
                }
            }

            // Следование за курсором, если игра началась
            if (isStarted) {
                this.playerX = targetX;
                this.playerY = targetY;
                checkCollisions();
            }
        }

        // Завершение игры с небольшой задержкой
        if (gameWon && System.currentTimeMillis() - winTime > 1000) {
            Minecraft.m_91087_().f_91074_.m_7583_();
            f_96541_.m_91152_(null); // Закрываем экран
        }

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    // Проверка столкновений игрока со стенами
    private void checkCollisions() {
        int gridX = (int)(playerX / CELL_SIZE);
        int gridY = (int)(playerY / CELL_SIZE);

        for (int x = gridX - 1; x <= gridX + 1; x++) {
            for (int y = gridY - 1; y <= gridY + 1; y++) {
                if (x >= 0 && y >= 0 && x < MAZE_SIZE && y < MAZE_SIZE && mazeWalls[x][y]) {
                    float wallLeft = x * CELL_SIZE;
                    float wallTop = y * CELL_SIZE;

                    // Проверка столкновения, если игрок вошел в клетку со стеной
                    float closestX = Mth.m_14036_(playerX, wallLeft, wallLeft + CELL_SIZE);
                    float closestY = Mth.m_14036_(playerY, wallTop, wallTop + CELL_SIZE);

                    float distX = closestX - playerX;
                    float distY = closestY - playerY;

                    float distanceSq = distX * distX + distY * distY;
                    // Contact means the nearest point of a wall cell lies closer than the square
                    // root of 24, about 4.9 px, from the dot's centre. Any contact rebuilds the
                    // maze, which also puts the dot back on the start and clears isStarted. The
                    // method returns at once because the wall array it was scanning has been
                    // replaced.
                    if (distanceSq < 24.0) {
                        generateMaze();
                        return;
                    }
                }
            }
        }

        // Проверка, достиг ли игрок конечной точки
        if (isStarted) {
            float goalX = endX * CELL_SIZE + CELL_SIZE / 2.0f;
            float goalY = endY * CELL_SIZE + CELL_SIZE / 2.0f;

            float dx = goalX - playerX;
            float dy = goalY - playerY;
            float distanceToGoalSq = dx * dx + dy * dy;
            // The goal counts once the dot is within 10 px of the centre of cell (14,14), which is
            // at (290,290).
            if (distanceToGoalSq < (CELL_SIZE / 2.0f) * (CELL_SIZE / 2.0f)) { // Радиус победы
                gameWon = true;
                winTime = System.currentTimeMillis();
            }
        }
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false; // Отключаем управление с помощью клавиатуры
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false; // Отключаем управление мышью
    }

    public void m_6574_(Minecraft minecraft, int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
        calculatePosition(width, height);
    }

    public boolean m_7043_() {
        return false; // Отключаем паузу
    }
}
