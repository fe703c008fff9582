package unnamed;

import com.ixrimex.pimp.client.Controller;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Основное окно программы.<br>
 * Класс имеет следующие функции:<br>
 * &nbsp;- хранение панелей и отрисовка ими компонентов;<br>
 * &nbsp;- отрисовка полосы состояния, часов, статусной полосы и границы списка;<br>
 * &nbsp;- распределение нажатий клавиш по панелям.<br>
 */
public final class MainCanvas
  extends Canvas
  implements Runnable, ListHost {

  /**
   * Время, через которое всплывающее окно заменяется окном по умолчанию.
   */
  private static final long OVERLAY_POPUP_DELAY = 30 * 1000L;

  public ListPainter keyHandler;
  /**
   * Ссылка на диспетчер платформы.
   */
  private final Display display;
  /**
   * Текущая панель.
   */
  private Panel currentPanel = null;
  /**
   * Панель, ожидающая открытия.
   */
  private Panel pendingPanel = null;
  /**
   * Ссылка на отрисовщик всплывающего сообщения.
   */
  private PopupLabel overlay = null;
  private PopupLabel defaultOverlay = null;
  /**
   * Момент, после которого всплывающее окно заменяется окном по умолчанию.
   */
  private long idleDeadline = Long.MAX_VALUE;

  /**
   * Размеры экрана, выделяемые для панели.
   */
  private int width, height, panelHeight = 0;
  /**
   * Показывать ли значок подсказки в полосе состояния.
   */
  private boolean hintVisible = false;
  /**
   * Ссылка на анимацию смены панелей.
   */
  private SliderLayout transition = null;
  private long transitionStart;
  /**
   * Буферное изображение содержимого экрана.
   */
  private Image backBuffer, frameBuffer;
  /**
   * Флаг нажатой клавиши.
   */
  private boolean keyDown;

  private Alert alert;

  protected boolean inputLocked = false;
  public CommandStrip softkeyBar;

  /**
   * Создание основного окна.
   *
   * @param display ссылка на диспетчер
   */
  public MainCanvas(final Display display) {
    this.display = display;

    this.setTitle("Mobichat");

    clockText = Formatter.formatDateYear(System.currentTimeMillis(), false);
    keyHandler = new KeyDispatcher();
    keyHandler.setListener(this);
    softkeyBar = new CommandStrip();
    setFullScreenMode(true);
    sizeChanged(getWidth(), getHeight());
    alert = new Alert(Messages.errorTitle, Messages.errorText, null, AlertType.ERROR);
    alert.setTimeout(Alert.FOREVER);
  }

  public final long getLastInputTime() {
    return lastInputTime;
  }

  /**
   * Пересоздает отрисовочные объекты экрана.
   */
  public final void relayout() {
    backBuffer = null;
    sizeChanged(getWidth(), getHeight());
  }

  /**
   * Возвращает высоту отрисовочной области.
   */
  public final int getContentHeight() {
    return getHeight() - Theme.statusBarHeight - Theme.softkeyBarHeight;
  }

  /**
   * Вызывается при изменении размеров экрана, пересоздает буферное изображение
   * при необходимости.
   */
  protected final void sizeChanged(final int w, final int h) {
    width = w;
    height = h;
    if (w <= 0 || h <= 0) {
      frameBuffer = null;
      backBuffer = null;
    } else if (backBuffer == null
      || w != backBuffer.getWidth() || h != backBuffer.getHeight()) {
      panelHeight = h - Theme.statusBarHeight - Theme.softkeyBarHeight - softkeyBar.getHeight();

      backBuffer = null;
      backBuffer = Image.createImage(w, panelHeight);

      frameBuffer = null;
      frameBuffer = Image.createImage(w, panelHeight);

      SliderLayout.screenWidth = w;
      SliderLayout.screenHeight = panelHeight;
      if (currentPanel != null) {
        currentPanel.setSize(w, panelHeight);
        paintRegion(
          0, 0, currentPanel.width, currentPanel.height);
      }
    }
  }

  /**
   * Устанавливает указанную панель в качестве текущей.
   *
   * @param f   панель
   * @param nav анимацию перехода задает текущая панель (<code>true</code>)
   *            или новая (<code>false</code>)
   */
  public final void setPanel(final Panel f, final boolean nav) {
    pendingPanel = f;
    // a paint before run() must not take the new transition for an old one
    transitionStart = System.currentTimeMillis();
    // Блокировка ввода на время перехода, если переход с анимацией
    transition = currentPanel == null
      ? null : nav ? currentPanel.transitionTo(f)
      : f.transitionFrom(currentPanel);
    final int timeout = transition == null ? -1 : transition.scale;

    display.callSerially(this);

    if (timeout >= 0) {
      inputLocked = true;
      synchronized (this) {
        try {
          wait(timeout << 1);
        } catch (final InterruptedException ignored) {
        }
      }
      inputLocked = false;
    }
  }

  public void run() {
    if (pendingPanel == null) {
      return;
    }
    try {
      // Завершаем панель, если она была
      if (currentPanel != null) {
        currentPanel.deactivate();
      }

      keyDown &= pendingPanel.keepsKeyDown(currentPanel);
      currentPanel = pendingPanel;
      pendingPanel = null;
      currentPanel.setSize(width, panelHeight);

      currentPanel.attach(this);
      // Непосредственно смена панелей
      if (transition == null) {
        paintRegion(0, 0, currentPanel.width, currentPanel.height);
        synchronized (this) {
          notifyAll();
        }
      } else if (backBuffer != null) {
        transitionStart = System.currentTimeMillis();
        // Копируем текущий вид экрана для анимации перехода
        frameBuffer.getGraphics().drawImage(backBuffer, 0, 0, Graphics.TOP |
          Graphics.LEFT);
        // Подготавливаем новый вид экрана
        paintRegion(
          0, 0, currentPanel.width, currentPanel.height);
      }
    } catch (final OutOfMemoryError ex) {
      System.gc();
      Log.error(MainCanvas.this, "While painting " + currentPanel, ex);
      display.setCurrent(alert, this);
      return;
    } catch (final Throwable t) {
      Log.error(this, "panel switch error", t);
    }
    repaint();
  }

  /**
   * Отрисовка окна программы.
   *
   * @param g объект для отрисовки
   */
  protected final void paint(final Graphics g) {
    try {
      paintScreen(g);
    } catch (final OutOfMemoryError ex) {
      System.gc();
      Log.error(MainCanvas.this, "While painting " + currentPanel, ex);
      display.setCurrent(alert, this);
    }
  }

  /**
   * Отрисовка окна программы; вызывается из метода {@link #paint(Graphics)},
   * который перехватывает нехватку памяти.
   */
  private final void paintScreen(final Graphics g) {
    int tx = g.getTranslateX();
    int ty = g.getTranslateY();

    long timeMillis = System.currentTimeMillis();
    // Рисуем экран без анимации
    if (transition == null) {
      if (currentPanel != null) {
        drawTopBar(g, timeMillis);
      } else {
        drawSplash(g);
      }
    }
    // Рисуем переход
    else {
      timeMillis -= transitionStart;
      if (timeMillis >= transition.scale) {
        transition = null;
        drawTopBar(g, timeMillis);
        // Переход закончился, разблокируем ввод
        synchronized (this) {
          notifyAll();
        }
      } else {
        drawTransition(g, timeMillis);

        repaint();
      }
    }

    // Рисуем индикатор занятости, если надо
    if (busyFlags > 0) {
      g.setColor(Theme.progressBackColor);
      g.fillRect(0, 0, width, Theme.progressHeight);
      final int length = Theme.progressStep;
      int x0 = -((int) (timeMillis >> 7) & length - 1);
      for (; x0 < width; x0 += length) {
        g.setColor(scrollPosition > 0 && x0 < scrollPosition
                     ? Theme.progressDoneColor : Theme.progressColor);
        g.fillRect(x0, 0, length >> 1, Theme.progressHeight);
      }

      if (transition == null) {
        // Перерисовываем постоянно, пока не отключат
        try {
          Thread.sleep(100L);
          repaintBottomBar();
        } catch (InterruptedException ignored) {
        }
      }
    } else {
      g.setColor(Theme.progressIdleColor);
      g.fillRect(0, 0, width, Theme.progressHeight);
    }

    // Восстанавливаем исходное смещение координат
    g.translate(tx - g.getTranslateX(),
                ty - g.getTranslateY());
    if (g.getClipY() < height - Theme.softkeyBarHeight
      && overlay != null) {
      overlay.paint(g, width, height);
    }
  }

  /**
   * Вызывается при показе окна; применяет ожидающую панель.
   */
  protected final void showNotify() {
    lastInputTime = System.currentTimeMillis();

    // Открываем ожидающую панель без анимации
    if (pendingPanel != null && pendingPanel != currentPanel) {
      transition = null;
      run();
    }
  }

  /**
   * Вызывается при скрытии окна.
   */
  protected final void hideNotify() {
  }

  /**
   * Перерисовать все окно.
   */
  public final void refreshAll() {
    repaintTopBar();
    repaintFooter();
    repaintRegion(0, 0, currentPanel.width,
                  currentPanel.height);
  }

  /**
   * Отрисовка внутреннего компонента окна.
   *
   * @param x логическая координата X (0 - левый край)
   * @param y логическая координата Y (0 - верх основного окна)
   * @param w ширина отрисовываемой области
   * @param h высота отрисовываемой области
   */
  private final void paintRegion(final int x, final int y, final int w,
                                 final int h) {
    if (backBuffer != null) {
      final Graphics bg = backBuffer.getGraphics();
      bg.translate(-bg.getTranslateX(),
                   -bg.getTranslateY());
      bg.setClip(x, y, w, h);
      currentPanel.paintBackground(bg);
      currentPanel.paintContent(bg);
    }
  }

  protected final void repaintRegion(final int x, final int y, final int w,
                                     final int h) {
    // during a transition the new view is drawn too, and shown when it ends
    paintRegion(x, y, w, h);
    if (transition == null && isShown()) {
      repaint(x, y + Theme.statusBarHeight, w, h);
    }
  }

  /**
   * Перерисовывает всю панель.
   */
  public final void repaintPanel() {
    repaintRegion(0, 0, currentPanel.width,
                  currentPanel.height);
  }

  /**
   * Перерисовка верхней полосы состояния.
   */
  public final void repaintTopBar() {
    if (transition == null) {
      repaint(0, 0, width, Theme.statusBarHeight);
    }
  }

  /**
   * Перерисовка нижней полосы программных клавиш.
   */
  public final void repaintFooter() {
    if (transition == null) {
      repaint(0, Theme.statusBarHeight + panelHeight + softkeyBar.getHeight(), width, Theme.softkeyBarHeight);
    }
  }

  /**
   * Перерисовка индикатора занятости внизу экрана.
   */
  public final void repaintBottomBar() {
    repaint(0, height - Theme.progressHeight, width, Theme.progressHeight);
  }

  /**
   * Вывод окна загрузки: фон, логотип посередине и строка текста внизу.
   *
   * @param g контекст отрисовки
   */
  private void drawSplash(final Graphics g) {
    if (g.getClipY() < height - Theme.progressHeight) {
      // Фон
      g.setColor(Theme.barColor);
      g.fillRect(0, 0, width, height);

      // Логотип программы
      final Image icon = Images.get("logo.png");
      int verticalPos = height - Theme.softkeyBarHeight
        - PopupLabel.height - (Theme.logoMargin << 1)
        - icon.getHeight();
      if (verticalPos < 0) {
        verticalPos = 0;
      }
      g.drawImage(icon, width >> 1,
                  verticalPos, Graphics.HCENTER | Graphics.TOP);

      // Выводим текст сообщения
      g.setColor(Theme.barTextColor);
      Theme.splashFont.drawString(g,
                             Messages.formatVersion(AppConfig.getVersionMajor(),
                                        AppConfig.getVersionMinor()),
                             width >> 1, height - Theme.progressHeight
        - (Theme.footerHeight >> 1), Graphics.HCENTER | Graphics.VCENTER);
    }

    g.translate(0, height - Theme.progressHeight);
  }

  /**
   * Рисуем статусную полосу в верхней части экрана, пиктограммы состояния
   * связи находятся тут же.
   *
   * @param g контекст отрисовки
   */
  private void drawTopBar(final Graphics g, final long currentTime) {
    if (g.getClipY() < Theme.statusBarHeight) {
      final int height = Theme.statusBarHeight - 1;
      // фон области
      g.setColor(Theme.barColor);
      g.fillRect(0, 0, width, height);

      // Выводим текстовой статус
      g.setColor(Theme.barTextColor);
      // Выводим время в правой верхней части экрана
      Theme.clockFont.drawString(g, clockText, width - Theme.clockMargin,
                             height >> 1, Graphics.RIGHT | Graphics.VCENTER);
      int position = Theme.statusIconsX;
      final int mode = Controller.getInstance().getMode();
      if (mode >= 8) {
        g.drawImage(Theme.modeIcon, position, height >> 1,
                    Graphics.LEFT | Graphics.VCENTER);
        position += Theme.statusIconStep;
      }
      if (mode == 16) {
        g.drawImage(Theme.fullModeIcon, position, height >> 1,
                    Graphics.LEFT | Graphics.VCENTER);
        position += Theme.statusIconStep;
      }
      if (hintVisible) {
        g.drawImage(Theme.hintIcon, position, height >> 1,
                    Graphics.LEFT | Graphics.VCENTER);
      }
      g.setColor(Theme.barLineColor);
      g.drawLine(0, height, width, height);
    }
    // Переходим к области панели
    g.translate(0, Theme.statusBarHeight);
    // Перерисовываем содержимое
    if (g.getClipY() < panelHeight && backBuffer != null) {
      g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    // Заполняем поле программной клавиши
    g.translate(Theme.margin, panelHeight);
    g.setColor(currentPanel.getBackgroundColor());
    g.fillRect(0, 0, width, softkeyBar.getHeight());
    softkeyBar.paint(g, width - (Theme.margin << 1), softkeyBar
      .getHeight());
    g.translate(-Theme.margin, softkeyBar.getHeight());

    // поле нижней программной клавиши
    if (g.getClipY() < Theme.footerHeight) {
      g.setColor(currentPanel.getBackgroundColor());
      g.fillRect(0, 0, width, Theme.softkeyBarHeight);
      // Контур поля
      g.setColor(Theme.barColor);
      g.fillRoundRect(0, 0, width,
                      Theme.softkeyBarHeight + Theme.cornerOffset,
                      Theme.arcSize, Theme.arcSize);
      // заполнение
      final int image[] = Theme.gradient(Theme.softkeyBarHeight
        - Theme.cornerOffset - 1);
      g.translate(0, Theme.cornerOffset + 1);
      for (int i = 0; i < image.length; i++) {
        g.setColor(image[i]);
        g.drawLine(0, i, width, i);
      }
      g.translate(0, -Theme.cornerOffset - 1);
      g.setColor(Theme.barLineColor);
      g.drawRoundRect(0, 0, width - 1,
                      Theme.softkeyBarHeight + Theme.cornerOffset,
                      Theme.arcSize, Theme.arcSize);

      g.setColor(Theme.barTextColor);
      final PopupLabel dialog = overlay;
      final int y = 1 + (Theme.softkeyBarHeight - Theme.progressHeight >> 1);
      Theme.softkeyFont.drawString(g, dialog != null ? "" : currentPanel
        .getLeftLabel(), Theme.softkeyMargin, y, Graphics.LEFT | Graphics.VCENTER);
      // Центральная надпись выводится только при её наличии
      if (softkeyBar.isFocusable()) {
        Theme.softkeyFont.drawString(g, dialog != null
          ? "" : softkeyBar.getTitle(), width >> 1, y, Graphics.HCENTER |
                          Graphics.VCENTER);
      }
      Theme.softkeyFont.drawString(
        g,
        dialog != null ? dialog.text : currentPanel
          .getRightLabel(), width - Theme.softkeyMargin, y, Graphics.RIGHT | Graphics.VCENTER
      );
    }

    g.translate(0, Theme.footerHeight);
  }

  /**
   * Отрисовка кадра анимации перехода.
   *
   * @param g          контекст отрисовки
   * @param transition время с начала анимации
   */
  private void drawTransition(final Graphics g, final long transition) {
    g.translate(0, Theme.statusBarHeight);

    if (backBuffer != null) {
      this.transition.draw(g, frameBuffer, backBuffer, (int) transition);
    }
    g.translate(0, panelHeight + softkeyBar.getHeight() + Theme.footerHeight);
  }

  /**
   * Устанавливает всплывающее окно полосы состояния.
   *
   * @param label окно или <code>null</code>
   */
  private void setOverlay(final PopupLabel label) {
    if (overlay != label) {
      overlay = label;
      if (overlay != null) {
        addBusyFlag(2);
      } else {
        removeBusyFlag(2);
      }
      repaint(0, Theme.statusBarHeight, width,
              panelHeight + Theme.softkeyBarHeight);
    }
  }

  /**
   * Показывает всплывающее окно с указанным текстом.
   */
  public final void showOverlay(final String text, final String src) {
    idleDeadline = Long.MAX_VALUE;
    setOverlay(new PopupLabel(text, src, width));
  }

  /**
   * Показывает всплывающее окно с заголовком и текстом; через
   * OVERLAY_POPUP_DELAY оно заменяется окном по умолчанию.
   */
  public final void setStatusText(final String title, final String text) {
    showOverlay(title, text);
    extendIdleTimeout();
  }

  /**
   * Убирает всплывающее окно и индикатор ожидания ответа.
   */
  public final void clearStatus() {
    removeBusyFlag(4);
    clearOverlay();
  }

  /**
   * Включает индикатор ожидания ответа.
   */
  public final void showBusy() {
    addBusyFlag(4);
  }

  /**
   * Немедленно перерисовывает все окно.
   */
  public final void repaintNow() {
    if (currentPanel != null) {
      refreshAll();
    } else {
      repaint();
    }
    serviceRepaints();
  }

  /**
   * Применяет новую тему: пересоздает отрисовочные объекты и перерисовывает.
   */
  public final void applyTheme() {
    relayout();
    repaint();
  }

  /**
   * Обновляет часы.
   */
  public final void update(final long time) {
    updateClock(time);
  }

  public final void extendIdleTimeout() {
    idleDeadline = System.currentTimeMillis()
      + OVERLAY_POPUP_DELAY;
  }

  private String clockText;

  /**
   * Обновляет информацию о текущем времени.
   *
   * @param time актуальное время
   */
  public final void updateClock(final long time) {
    // Проверка истечения времени простоя
    if (time >= idleDeadline) {
      idleDeadline = Long.MAX_VALUE;
      setOverlay(defaultOverlay);
    }

    clockText = Formatter.formatDateYear(time,
                                         AppConfig.getScreenSize() >= 2);
    repaintTopBar();
  }

  /**
   * Убирает всплывающее окно.
   */
  public final void clearOverlay() {
    idleDeadline = Long.MAX_VALUE;
    setOverlay((PopupLabel) null);
  }

  /**
   * Флаги индикатора занятости.
   */
  private int busyFlags = 0;
  /**
   * Положение отрезка полосы прогресса.
   */
  private int scrollPosition = 0;

  public final void addBusyFlag(final int flag) {
    if ((busyFlags & flag) == 0) {
      busyFlags |= flag;
      if (busyFlags == flag) {
        repaintBottomBar();
      }
    }
  }

  public final void removeBusyFlag(final int flag) {
    if ((busyFlags & flag) != 0) {
      busyFlags &= ~flag;
      if (busyFlags == 0) {
        scrollPosition = 0;
        repaintBottomBar();
      }
    }
  }

  public final void setScroll(final int position, final int maximum) {
    final int scrollPosition = maximum == 0
      ? width : (position * width) / maximum;
    if (scrollPosition < this.scrollPosition
      || scrollPosition >= this.scrollPosition
      + Theme.progressStep) {
      this.scrollPosition = scrollPosition;
      repaintBottomBar();
    }
  }

  /**
   * Передает текущей панели нажатие выбора.
   */
  public final void activateSelected() {
    currentPanel.onSelectPressed();
  }

  /**
   * Так обрабатывается нажатие на символах в редакторе.
   */
  public final void typeChar(final char ch) {
    currentPanel.onCharTyped(ch);
  }

  protected final void keyPressed(final int keyCode) {
    if (inputLocked) {
      return;
    }
    lastInputTime = System.currentTimeMillis();
    keyHandler.setItemSelected(keyCode, keyDown);
    keyDown = true;
  }

  protected final void keyRepeated(final int keyCode) {
    if (inputLocked || !keyDown) {
      return;
    }
    lastInputTime = System.currentTimeMillis();
    keyHandler.setItemSelected(keyCode, true);
  }

  private long lastInputTime = System.currentTimeMillis();

  protected final void keyReleased(final int keyCode) {
    if (inputLocked || !keyDown) {
      return;
    }

    keyHandler.setScrollOffset(keyCode);
    keyDown = false;
  }

  /**
   * Нажатие программной клавиши.
   *
   * @param key номер клавиши
   */
  public final void softkeyPressed(final int key) {
    if (overlay != null) {
      switch (key) {
        case 1:
          Controller.getInstance()
            .stopEngine();
          break;
      }
      return;
    }

    switch (key) {
      case 0:
        currentPanel.onOptions();
        break;
      case 1:
        currentPanel.onLeftKey();
        break;
      case 3:
        currentPanel.onRightKey();
        break;
      case 4:
        currentPanel.onCenterKey();
        break;
      case 2:
        currentPanel.onBackKey();
        break;
      case 5:
        currentPanel.onExtraKey();
        break;
      default:
        break;
    }
  }

  /**
   * Вызывается при нажатии на соответствующую клавишу панели управления.
   *
   * @param key        какая клавиша нажата
   * @param virtualKey флаг, передаваемый панели
   */
  public void softkeyDown(final int key, boolean virtualKey) {
    switch (key) {
      case 1:
        currentPanel.onLeftKeyDown(virtualKey);
        break;
      case 2:
        currentPanel.onBackKeyDown(virtualKey);
        break;
      case 0:
        currentPanel.onOptionsDown(virtualKey);
        break;
      case 3:
        currentPanel.onRightKeyDown(virtualKey);
        break;
      case 4:
        currentPanel.onCenterKeyDown(virtualKey);
        break;
      case 5:
        currentPanel.onExtraKeyDown(virtualKey);
        break;
      default:
        break;
    }
  }

  /**
   * Передает панели нажатие игровой клавиши.
   */
  public void softkeyUp(final int key, final boolean virtualKey) {
    switch (key) {
      case 1:
        currentPanel.onUpPressed(virtualKey);
        break;
      case 2:
        currentPanel.onLeftPressed(virtualKey);
        break;
      case 5:
        currentPanel.onRightPressed(virtualKey);
        break;
      case 6:
        currentPanel.onDownPressed(virtualKey);
        break;
      case 8:
        currentPanel.onFirePressed(virtualKey);
        break;
      default:
        break;
    }
  }

  /**
   * Передает панели отпускание игровой клавиши.
   */
  public void softkeyAction(final int key) {
    switch (key) {
      case 1:
        currentPanel.onUpReleased();
        break;
      case 2:
        currentPanel.onLeftReleased();
        break;
      case 5:
        currentPanel.onRightReleased();
        break;
      case 6:
        currentPanel.onDownReleased();
        break;
      case 8:
        currentPanel.onFireReleased();
        break;
      default:
        break;
    }
  }

  /**
   * Показывает или скрывает значок подсказки.
   */
  public final void setHintVisible(final boolean state) {
    if (hintVisible != state) {
      hintVisible = state;
      repaintTopBar();
    }
  }

  protected final void pointerPressed(final int x, final int y) {
    if (inputLocked
      || y < Theme.statusBarHeight) {
      return;
    }
    final int statusLength
      = Theme.softkeyFont.stringWidth(softkeyBar.getTitle());
    lastInputTime = System.currentTimeMillis();
    if (y < Theme.statusBarHeight + panelHeight) {
      currentPanel.onPointerPressed(x, y - Theme.statusBarHeight);
    }
    // Touch на командной кнопке
    else if (y < Theme.statusBarHeight + panelHeight + softkeyBar.getHeight()) {
      softkeyBar
        .onKey(x - Theme.margin, y - Theme.statusBarHeight - panelHeight, width);
    } else if (x > (width - (statusLength << 1)) >> 1
      && x < (width + (statusLength << 1)) >> 1) {
      Controller.getInstance().toggleInverted();
      repaint();
    } else {
      final int k = AppConfig.getKeyCode(x << 1 < width ? 0 : 1);
      keyPressed(k);
    }
  }

  protected void pointerDragged(final int x, final int y) {
    if (inputLocked || y < Theme.statusBarHeight) {
      return;
    }

    lastInputTime = System.currentTimeMillis();
    if (y >= Theme.statusBarHeight && y < Theme.statusBarHeight + panelHeight) {
      currentPanel.onPointerDragged(x, y - Theme.statusBarHeight);
    } else if (y < Theme.statusBarHeight + panelHeight + softkeyBar.getHeight()) {
      softkeyBar
        .onTouch(x - Theme.margin, y - Theme.statusBarHeight - panelHeight, width);
    }
  }

  protected final void pointerReleased(final int x, final int y) {
    if (inputLocked
      || y < Theme.statusBarHeight) {
      return;
    }

    lastInputTime = System.currentTimeMillis();
    if (y < Theme.statusBarHeight + panelHeight) {
      currentPanel.onPointerReleased(x, y - Theme.statusBarHeight);
    } else if (y < Theme.statusBarHeight + panelHeight + softkeyBar.getHeight()) {
      softkeyBar
        .onPointer(x - Theme.margin, y - Theme.statusBarHeight - panelHeight, width);
    } else {
      keyReleased(
        AppConfig.getKeyCode(x << 1 < width ? 0 : 1));
    }
  }

  public final String toString() {
    return "Frame";
  }
}
