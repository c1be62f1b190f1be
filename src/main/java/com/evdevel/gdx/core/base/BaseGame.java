/*
 * Runs a libGDX game shell that owns the current screen, a back stack of earlier screens, a fading
 * overlay stage, a loading indicator and a client network connection. Screen changes go through
 * setScreen, pushScreen and popScreen: they disable input, let the transition fade out, ask
 * handler to unload or load assets for the given LoadType, then install the screen in the load
 * callback, set its music, create or show it, size it and fade back in, which restores input.
 * Outgoing requests are built by the send methods as JSON keyed by "type" and are answered from a
 * per-session attribute cache when a cached reply exists. Incoming messages pass through an
 * internal dispatcher that hides the wait dialog for the awaited type and forwards them to the
 * registered listeners. setListener must be called before create, because create calls the bridge
 * listener.
 */
package com.evdevel.gdx.core.base;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.evdevel.gdx.core.BridgeListener;
import com.evdevel.gdx.core.interfaces.MessageListener;
import com.evdevel.gdx.core.interfaces.OnClickListener;
import com.evdevel.gdx.core.interfaces.ResultListener;
import com.evdevel.gdx.core.interfaces.TimerInterface;
import com.evdevel.gdx.core.transition.BaseTransition;
import com.evdevel.gdx.core.transition.FadeTransition;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.evdevel.mecha.LoadingDialog;
import org.evdevel.mecha.MessageDialog;
import org.evdevel.mecha.actor.GameManager;
import org.evdevel.mecha.assets.Assets;
import org.evdevel.mecha.assets.PubAssets;
import org.evdevel.mecha.enums.LoadType;
import org.evdevel.mecha.graphics.FPS;
import org.evdevel.mecha.graphics.Loading;
import org.evdevel.mecha.network.ClientNetService;
import org.evdevel.mecha.screens.MenuScreen;
import org.evdevel.mecha.utils.Singleton;
import org.evdevel.net.IoSession;

/**
 * 游戏基类
 */
public abstract class BaseGame implements ApplicationListener,TimerInterface {
	/**
	 * The screen being drawn; null while a transitioning change is loading, so render, resize and
	 * pause skip it.
	 */
	protected BaseScreen baseScreen;
	/**
	 * Per-screen asset set created in create; handler unloads it or loads a new state into it, and
	 * render advances its loading each frame.
	 */
	protected BaseAssets assets;
	/**
	 * Drawn by render at the bottom centre for as long as isLoadingShow is true.
	 */
	private Loading loading;
	// 公共资源加载
	protected PubAssets loadPublicAssets;
	/**
	 * In this class it is used only to draw the loading indicator.
	 */
	protected SpriteBatch batch;
	public LoadingDialog loadingDialog;
	private FPS fps;
	/**
	 * Set by the constructor, so getIntance returns the most recently constructed game.
	 */
	private static BaseGame intance;
	/**
	 * Holds only the transition image; create sets its root alpha to 0 so it stays invisible until
	 * faded.
	 */
	protected Stage transitionStage;
	/**
	 * setVolume applies the new volume to this track when it is non-null.
	 */
	protected Music curMusic;
	
	
	/**
	 * Screens saved by pushScreen and restored by popScreen; an entry can be null if a push
	 * happened while no screen was current.
	 */
	protected Stack<BaseScreen> baseScreenStack;

	private ClientNetService clientNetService;
	public KeyBoardInterface keyBoardInterface;
	private BridgeListener listener;
	public List<ResultListener> resultListeners;
	/**
	 * Type of the last request that opened the wait dialog; a reply of the same type hides the
	 * dialog.
	 */
	private String waitType;
	public String tempPassword;
	public String tempUsername;

	/**
	 * Starts with the loading indicator on, so it draws from the first frame until a screen's load
	 * callback clears it.
	 */
	public BaseGame(KeyBoardInterface keyBoardInterface) {
		this.keyBoardInterface = keyBoardInterface;
		baseScreenStack = new Stack<BaseScreen>();
		BaseGame.intance = this;
		isLoadingShow = true;
	}

	public static BaseGame getIntance() {
		return intance;
	}

	private List<MessageListener> messageListeners;

	/**
	 * Duplicates are ignored; the list only exists after create, and the dispatcher reads it while
	 * other threads may add.
	 */
	public void addMessageListener(MessageListener messageListener) {
		synchronized (messageListeners) {
			if (messageListeners != null && !messageListeners.contains(messageListener))
				messageListeners.add(messageListener);
		}
	}
	
	/**
	 * Same duplicate rule as message listeners, but with no locking.
	 */
	public void addResultListener(ResultListener resultListener) {
		if (resultListeners != null && !resultListeners.contains(resultListener))
			resultListeners.add(resultListener);
	}

	public void cancelProgress() {
		if (loadingDialog != null)
			loadingDialog.cancel();
	}

	/**
	 * Replaces the current screen behind a 0.5 second fade; the old screen is disposed rather than
	 * put on the back stack.
	 */
	public void change(BaseScreen baseScreen, LoadType loadType,
			int stated, boolean isChange) {
		setScreen(new FadeTransition(0.5f), baseScreen, loadType,stated, isChange);
	}
	
	/**
	 * Neither unloads nor loads assets, so the new screen appears as soon as the fade-out ends;
	 * the state -1 is not used on that path.
	 */
	public void change(BaseScreen baseScreen, boolean isChange) {
		change(baseScreen,LoadType.NODISS_NOLOAD,-1,isChange);
	}

	/**
	 * Builds the shared textures, skin and font first, then the dialogs and the network client;
	 * public asset loading is started here but advances only through render, and its finish
	 * callback mutes sound when music is off before showing the first screen.
	 */
	@Override
	public void create() {
		assets = new Assets();

		transitionStage = new Stage(2f, 2f, false);
		Assets.transition = new Texture(Gdx.files.internal("transition.png"));
		Assets.transition2 = new Texture(Gdx.files.internal("transition2.png"));
		Assets.transition3 = new Texture(Gdx.files.internal("transition3.png"));
		Assets.wait = new Texture(Gdx.files.internal("wait.png"));
		Image transition_img = new Image(Assets.transition);
		transitionStage.addActor(transition_img);
		transitionStage.getRoot().getColor().a = 0f;
		Assets.skin = new Skin(Gdx.files.internal("skin/default.json"));
		// Linear filtering keeps the skin's default font smooth when it is scaled.
		Assets.skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Assets.font = Assets.skin.getFont("default-font");
		
		Assets.fontStyle = new Label.LabelStyle(Assets.font, Color.valueOf("96FFFF"));
		
		loading = new Loading();
		// 进度对话框
		loadingDialog = new LoadingDialog();
		fps = new FPS();
		batch = new SpriteBatch();
		clientNetService = new ClientNetService(
				getAssetsResourceAsStream("appinfo/config.xml"));
		messageListeners = new ArrayList<MessageListener>();
		resultListeners = new ArrayList<ResultListener>();
		
		// Routes every network event through the internal dispatcher, which fans out to the
		// listeners registered later.
		clientNetService.setMessageListener(messageListener);
		// Throws if setListener has not been called before create.
		listener.initDatabase();
		loadPublicAssets = new PubAssets();
		// 设置公共资源加载，监听器
		loadPublicAssets
				.setLoadEventListener(new BaseAssets.LoadEventListener() {
					@Override
					public void loadFinish() {
						if (!Singleton.getIntance().ismusic) {
							GameManager.getIntance().setVolume(0);
							GameManager.getIntance().setEffect(0);
						}
						initFirstScreen();
					}
				});
	}

	/**
	 * Releases the current screen, any stacked screens, the objects built in create and the
	 * connection, then both asset sets.
	 */
	@Override
	public void dispose() {
		if (baseScreen != null)
			baseScreen.dispose();
		// The screens hidden on the back stack, the overlay, the textures and skin made in create
		// and the connection go with the game.
		for (BaseScreen s : baseScreenStack)
			if (s != null)
				s.dispose();
		baseScreenStack.clear();
		batch.dispose();
		transitionStage.dispose();
		Assets.skin.dispose();
		for (Texture t : new Texture[] { Assets.transition, Assets.transition2, Assets.transition3, Assets.wait })
			t.dispose();
		// Closes only when a connection was ever made.
		if (clientNetService.getSession() != null)
			clientNetService.close();

		if (assets != null)
			assets.unloadAssets();
		if (loadPublicAssets != null)
			loadPublicAssets.unloadAssets();
	}

	/**
	 * Reads from the context class loader; as with any getResourceAsStream call, a missing file
	 * gives null.
	 */
	public InputStream getAssetsResourceAsStream(String filename) {
		return Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(filename);
	}

	public BaseScreen getBaseScreen() {
		return baseScreen;
	}
	
	
	public float getVolume() {
		return volume;
	}
	public float getEffect() {
		return effect;
	}
	/**
	 * Both start at full volume, 1.
	 */
	private float volume=1;
	private float effect=1;

	public BridgeListener getListener() {
		return listener;
	}

	/**
	 * Set only when a connect succeeds, in netconnetion or send3.
	 */
	public IoSession session;

	public IoSession getSession() {
		return session;
	}

	public String getSqliteDriver() {
		return "org.sqlite.JDBC";
	}

	public String getSqliteUrl() {
		return "jdbc:sqlite:appdata2.db";
	}

	/**
	 * Returns the overlay root, whose colour alpha create sets to 0.
	 */
	public Group getTransitionImage() {
		return transitionStage.getRoot();
	}

	/**
	 * Each case first forces the loading indicator on; the load callback clears it. DISS cases
	 * unload the current assets first; LOAD cases call setStated, which loads the state and calls
	 * back when finished, while NOLOAD cases call back at once. For example, NODISS_NOLOAD turns
	 * the flag on and off within the same call, so the indicator never draws.
	 */
	public void handler(LoadType loadType, int stated,
			final BaseAssets.LoadEventListener loadEventListener) {
		switch (loadType) {
		case DISS_LOAD:
			if (!isLoadingShow) {
				isLoadingShow = true;
			}
			assets.unloadAssets();
			assets.setStated(stated, loadEventListener);
			break;
		case DISS_NOLOAD:
			if (!isLoadingShow) {
				isLoadingShow = true;
			}
			assets.unloadAssets();
			// In this case the callback runs before restoreState().
			loadEventListener.loadFinish();
			// Runs only after the callback has installed the next screen.
			assets.restoreState();
			break;
		case NODISS_LOAD:
			if (!isLoadingShow) {
				isLoadingShow = true;
			}
			assets.setStated(stated, loadEventListener);
			break;
		case NODISS_NOLOAD:
			if (!isLoadingShow) {
				isLoadingShow = true;
			}
			loadEventListener.loadFinish();
			break;
		default:
			break;
		}
	}

	public void hiddenProgress() {
		if (loadingDialog != null)
			loadingDialog.hide();
	}

	/**
	 * Called once the public assets finish loading.
	 */
	public abstract void initFirstScreen();
	
	
	public boolean isrequest=false;
	/**
	 * Handed to the transition's fade-in so input is re-enabled only when the new screen is fully
	 * visible.
	 */
	Runnable setTouchRunnable = new Runnable() {
		@Override
		public void run() {
			setInputProcessor();
		}
	};
	
	/**
	 * Connects on a new thread so the caller is not blocked; success stores the session. On
	 * failure a dialog is built whose left button retries with a fresh thread and whose right
	 * button exits.
	 */
	public void netconnetion() {
		startThread(new Runnable() {
			@Override
			public void run() {
				listener.showProgress();
				if (!clientNetService.connect()) {
					final MessageDialog messageDialog = MessageDialog.make(
							"重新连接", "退出游戏", "连接服务器失败请重试!", true);
					messageDialog.setLeftClickListener(new OnClickListener() {
						@Override
						public void onClick(Actor actor) {
							netconnetion();
						}
					});
					// The dialog is added to a stage, so it is posted to the render thread instead
					// of being shown from this worker thread.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							if (getBaseScreen() != null)
								messageDialog.show(getBaseScreen().getGameStage());
						}
					});
					System.out.println("链接失败");
					messageDialog.setRightClickListener(new OnClickListener() {
						@Override
						public void onClick(Actor actor) {
							Gdx.app.exit();
						}
					});
				} else {
					session = clientNetService.getSession();
				}
				listener.hiddenProgress();
			}
		});
	}
	
	@Override
	public void onCancel() {
		
	}
	
	/**
	 * Reached through the wait dialog, because the send methods pass this game as its timer
	 * callback.
	 */
	@Override
	public void onTimerout() {
		listener.showToast("请求超时,请重试");
	}

	@Override
	public void pause() {
		if (baseScreen != null)
			baseScreen.pause();
	}

	public void pop(LoadType loadType, int stated,
			boolean isChange) {
		popScreen(new FadeTransition(0.5f), loadType, stated,isChange);
	}
	
	public void pop(boolean isChange) {
		popScreen(new FadeTransition(0.5f), LoadType.NODISS_NOLOAD,-1,isChange);
	}

	/**
	 * 返回前一个游戏场景
	 * 
	 * @param baseTransition
	 */
	public void popScreen(final BaseTransition baseTransition,
			final LoadType loadType, final int stated, final boolean isChange) {
		setInputDisable();
		baseTransition.hidden(new Runnable() {
			@Override
			public void run() {
				if (baseScreen != null)
					baseScreen.dispose();
				baseScreen = null;
				handler(loadType, stated,
						new BaseAssets.LoadEventListener() {
							@Override
							public void loadFinish() {
								if (isLoadingShow) {
									isLoadingShow = false;// 关闭进度条
								}
								// If the popped entry is null, nothing is shown and no fade-in
								// starts.
								baseScreen = baseScreenStack.pop();
								setMusic(baseScreen,isChange);
								if (baseScreen != null) {
									// show rather than create, because the screen was already
									// created and was only hidden when it was pushed.
									baseScreen.show();
									baseScreen.resize(Gdx.graphics.getWidth(),
											Gdx.graphics.getHeight());
									baseTransition.show(setTouchRunnable);
								}
							}
						});
			}
		});
	}

	public void push(final BaseScreen baseScreen, final LoadType loadType,
			final int stated, boolean isChange) {
		pushScreen(new FadeTransition(0.5f), baseScreen, loadType, stated,isChange);
	}
	
	public void push(BaseScreen baseScreen, boolean isChange) {
		push(baseScreen, LoadType.NODISS_NOLOAD, -1,isChange);
	}

	/**
	 * 压入一个游戏场景
	 * 
	 * @param baseTransition
	 * @param baseScreen
	 */
	public void pushScreen(final BaseTransition baseTransition,
			final BaseScreen baseScreen, final LoadType loadType,
			final int stated, final boolean isChange) {
		setInputDisable();
		if (this.baseScreen != null)
			this.baseScreen.hide();
		baseTransition.hidden(new Runnable() {
			@Override
			public void run() {
				handler(loadType, stated,
						new BaseAssets.LoadEventListener() {
							@Override
							public void loadFinish() {
								if (isLoadingShow) {
									isLoadingShow = false;
								}
								// Pushes whatever was current, null included.
								baseScreenStack.push(BaseGame.this.baseScreen);
								BaseGame.this.baseScreen = baseScreen;
								
								setMusic(baseScreen, isChange);
								
								if (BaseGame.this.baseScreen != null) {
									BaseGame.this.baseScreen.create();
									BaseGame.this.baseScreen.resize(
											Gdx.graphics.getWidth(),
											Gdx.graphics.getHeight());
									baseTransition.show(setTouchRunnable);
								}
							}
						});
			}
		});
	}
	
	/**
	 * Called on every screen change with the incoming screen, which may be null.
	 */
	public abstract void setMusic(BaseScreen baseScreen, boolean isChange);

	public void removeMessageListener(MessageListener messageListener) {
		synchronized (messageListeners) {
			if (messageListeners != null)
				messageListeners.remove(messageListener);
		}
	}
	public void removeResultListener(ResultListener resultListener) {
		if (resultListeners != null)
			resultListeners.remove(resultListener);
	}

	private boolean isLoadingShow;

	/**
	 * Order matters: the screen draws first, the overlay fades over it, the loading indicator
	 * draws on top, and the asset sets then advance by one step each frame.
	 */
	@Override
	public void render() {
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		/** 场景渲染 */
		if (baseScreen != null)
			baseScreen.render(Gdx.graphics.getDeltaTime());

		transitionStage.act(Gdx.graphics.getDeltaTime());
		transitionStage.draw();

		if (isLoadingShow) { // 进度条是否显示
			// 加载渲染
			loading.draw(batch,
					(Gdx.graphics.getWidth() - loading.getWidth()) / 2f, 50f);
		}
		/** 资源加载 */
		if (assets != null)
			assets.loading();
		if (loadPublicAssets != null)
			loadPublicAssets.loading();
	}

	/**
	 * Dispatcher wired into the network client; it handles the cases that concern the whole game
	 * and forwards the rest.
	 */
	private MessageListener messageListener = new MessageListener() {

		@Override
		public void onClosed(IoSession session) {
			BaseGame.getIntance().change(new MenuScreen(),LoadType.NODISS_LOAD,Assets.STATED_MENU, true);
			GameManager.getIntance().getListener().showToast("网络断开，请重新登录");
		}

		@Override
		public void onFaild(String message) {
			for (int i = 0; i < messageListeners.size(); i++) {
				messageListeners.get(i).onFaild(message);
			}
		}
		
		@Override
		public void onReceived(String type, JSONObject json) {
			// Hides the wait dialog only for a reply to the awaited request type.
			if (type.equals(waitType)) {
				hiddenProgress();
			}
			
			// Any reply with an "info" field is also shown as a toast.
			if(json.has("info")){
				try {
					listener.showToast(json.getString("info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			// "offline" clears the session's cached replies and returns to the menu, and it is not
			// forwarded to listeners.
			if(type.equals("offline")){
				System.out.println("hhhhhhhh");
				BaseGame.getIntance().session.removeAllAttribute();
				BaseGame.getIntance().change(new MenuScreen(),LoadType.NODISS_LOAD,Assets.STATED_MENU, true);
				GameManager.getIntance().getListener().showToast("你已在别处登录，请切换账号");
			}else{
				for (int i = 0; i < messageListeners.size(); i++) {
					messageListeners.get(i).onReceived(type, json);
				}
			}
			
			
		}
		
		@Override
		public void timeout() {
		}

	};

	@Override
	public void resize(int width, int height) {
		if (baseScreen != null)
			baseScreen.resize(width, height);
	}

	/**
	 * Notifies the bridge listener before the screen resumes.
	 */
	@Override
	public void resume() {
		getIntance().getListener().showPause();
		if (baseScreen != null)
			baseScreen.resume();
	}

	public void send(String type) throws JSONException {
		send(type, null, null, true);
	}

	public void send(String type, Boolean waitLayer) throws JSONException {
		send(type, null, null, waitLayer);
	}

	public void send(String type, String[] names, Object[] values)
			throws JSONException {
		send(type, names, values, true);
	}

	/**
	 * With no open session this only starts a reconnect and shows a toast; the request is dropped
	 * and must be sent again. A session attribute stored under the type acts as a cached reply and
	 * goes straight to the listeners on this thread. Otherwise names and values are paired by
	 * index, so values must be at least as long as names.
	 */
	public void send(String type, String[] names, Object[] values,
			boolean waitLayer) throws JSONException {
		if (session == null || session.isClosing()) {
			netconnetion();
			listener.showToast("请求失败请重新请求！");
		} else {
			Object obj = session.getAttribute(type);
			if (obj == null) {
				JSONObject json = new JSONObject();
				json.put("type", type);
				if (names != null && values != null) {
					for (int i = 0; i < names.length; i++) {
						json.put(names[i], values[i]);
					}
				}
				if (waitLayer) {
					// Wait limit of 15000, where send2 and send3 use 100000.
					GameManager.getIntance().showProgress(15000, this);
					waitType = type;
				}
				clientNetService.send(json);
			} else {
				JSONObject json = (JSONObject) obj;
				for (MessageListener messageListener : messageListeners) {
					messageListener.onReceived(type, json);
				}
			}
		}
	}
	
	public void send2(String type, JSONObject json) throws JSONException {
		send2(type, json, true);
	}
	
	/**
	 * Writes "type" into the caller's own JSON object, replacing any earlier value.
	 */
	public void send2(String type, JSONObject json, boolean waitLayer) throws JSONException {
		if (session == null || session.isClosing()) {
			netconnetion();
			listener.showToast("请求失败请重新请求！");
		} else {
			Object obj = session.getAttribute(type);
			if (obj == null) {
				json.put("type", type);
				if (waitLayer) {
					GameManager.getIntance().showProgress(100000, this);
					waitType = type;
				}
				clientNetService.send(json);
			} else {
				JSONObject json2 = (JSONObject) obj;
				for (MessageListener messageListener : messageListeners) {
					messageListener.onReceived(type, json2);
				}
			}
		}
	}
	
	public void send2(String type, String[] names, Object[] values)
			throws JSONException {
		send2(type, names, values, true);
	}

	/**
	 * Same flow as send, with the longer wait limit.
	 */
	public void send2(String type, String[] names, Object[] values,
			boolean waitLayer) throws JSONException {
		if (session == null || session.isClosing()) {
			netconnetion();
			listener.showToast("请求失败请重新请求！");
		} else {
			Object obj = session.getAttribute(type);
			System.out.println("obj =" +obj);
			if (obj == null) {
				JSONObject json = new JSONObject();
				json.put("type", type);
				if (names != null && values != null) {
					for (int i = 0; i < names.length; i++) {
						json.put(names[i], values[i]);
					}
				}
				if (waitLayer) {
					GameManager.getIntance().showProgress(100000, this);
					waitType = type;
				}
				clientNetService.send(json);
			} else {
				JSONObject json = (JSONObject) obj;
				for (MessageListener messageListener : messageListeners) {
					messageListener.onReceived(type, json);
				}
			}
		}
	}
	
	public void send3(String type, String[] names, Object[] values)
			throws JSONException {
		send3(type, names, values, true);
	}

	public void send3(String type, String[] names, Object[] values,
			boolean waitLayer) throws JSONException {
		// Unlike send, this connects synchronously on the calling thread and then carries on with
		// the request in the same call. If the connection fails, the request is dropped.
		if (session == null || session.isClosing()) {
			listener.showProgress();
			
			boolean connected = clientNetService.connect();
			System.out.println("clientNetService.connect() ="+connected);
			if (!connected) {
				final MessageDialog messageDialog = MessageDialog.make(
						"重新连接", "退出游戏", "连接服务器失败请重试!", true);
				messageDialog.setLeftClickListener(new OnClickListener() {
					@Override
					public void onClick(Actor actor) {
						netconnetion();
					}
				});
				// Shown directly on the calling thread, unlike netconnetion, and needs a current
				// screen.
				messageDialog.show(getBaseScreen().getGameStage());
				System.out.println("链接失败");
				messageDialog.setRightClickListener(new OnClickListener() {
					@Override
					public void onClick(Actor actor) {
						Gdx.app.exit();
					}
				});
			} else {
				System.out.println("here");
				session = clientNetService.getSession();
				System.out.println("session ==="+session);
				try {
					// Called explicitly after this synchronous connect; any exception is printed
					// and the request still goes ahead.
					clientNetService.sessionOpened(session);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			listener.hiddenProgress();
			
			System.out.println("session --="+session);
			// A failed connect leaves session null, so the request ends here.
			if (session == null)
				return;
			System.out.println("session.isClosing() --="+session.isClosing());
		}
			// From here the flow matches send2 with names and values.
			Object obj = session.getAttribute(type);
			System.out.println("obj =" +obj);
			if (obj == null) {
				JSONObject json = new JSONObject();
				json.put("type", type);
				if (names != null && values != null) {
					for (int i = 0; i < names.length; i++) {
						json.put(names[i], values[i]);
					}
				}
				if (waitLayer) {
					GameManager.getIntance().showProgress(100000, this);
					waitType = type;
				}
				clientNetService.send(json);
			} else {
				JSONObject json = (JSONObject) obj;
				for (MessageListener messageListener : messageListeners) {
					messageListener.onReceived(type, json);
				}
			
		}	
	}

	/**
	 * Stores the effect volume for getEffect and applies it to the sound pool once that exists.
	 */
	public void setEffect(float volume) {
		this.effect = volume;
		if(PubAssets.soundPool != null)
		PubAssets.soundPool.setVolume(volume);
	}

	
	/**
	 * Leaves input alone when there is no screen.
	 */
	public void setInputDisable() {
		if (baseScreen != null)
			Gdx.input.setInputProcessor(null);
	}

	/**
	 * The game stage comes first, so the back stage receives only events the game stage does not
	 * handle.
	 */
	public void setInputProcessor() {
		if (baseScreen != null) {
			InputMultiplexer im = new InputMultiplexer();
			im.addProcessor(baseScreen.getGameStage());
			im.addProcessor(baseScreen.getBackStage());
			Gdx.input.setInputProcessor(im);
		}
	}

	public void setListener(BridgeListener listener) {
		this.listener = listener;
	}

	/**
	 * Disposes the current screen right away with no transition, installs the new one in the load
	 * callback, enables input directly and starts a connection attempt each time; the back stack
	 * is untouched.
	 */
	public void setScreen(final BaseScreen baseScreen,
			final LoadType loadType, final int stated, final boolean isChange) {
		setInputDisable();
		if (this.baseScreen != null)
			this.baseScreen.dispose();
		handler(loadType, stated, new BaseAssets.LoadEventListener() {
			@Override
			public void loadFinish() {
				setMusic(baseScreen,isChange);	
				if (isLoadingShow) {
					isLoadingShow = false;
				}
				BaseGame.this.baseScreen = baseScreen;
				if (BaseGame.this.baseScreen != null) {
					BaseGame.this.baseScreen.create();
					BaseGame.this.baseScreen.resize(Gdx.graphics.getWidth(),
							Gdx.graphics.getHeight());
				}
				setInputProcessor();
				netconnetion();
			}
		});
	}

	/**
	 * 进入一个游戏场景
	 * 
	 * @param baseTransition
	 * @param baseScreen
	 */
	public void setScreen(final BaseTransition baseTransition,
			final BaseScreen baseScreen, final LoadType loadType,
			final int stated, final boolean isChange) {
		setInputDisable();
		baseTransition.hidden(new Runnable() {
			@Override
			public void run() {
				if (BaseGame.this.baseScreen != null)
					BaseGame.this.baseScreen.dispose();
				// Cleared so render, resize and pause skip the disposed screen while assets load.
				BaseGame.this.baseScreen = null;
				handler(loadType, stated,
						new BaseAssets.LoadEventListener() {
							@Override
							public void loadFinish() {
								if (isLoadingShow) {
									isLoadingShow = false;
								}
								BaseGame.this.baseScreen = baseScreen;
								setMusic(BaseGame.this.baseScreen,isChange);
								if (BaseGame.this.baseScreen != null) {
									BaseGame.this.baseScreen.create();
									BaseGame.this.baseScreen.resize(
											Gdx.graphics.getWidth(),
											Gdx.graphics.getHeight());
									baseTransition.show(setTouchRunnable);
								}
							}
						});
			}
		});
	}

	
	public void setVolume(float volume) {
		this.volume = volume;
		if (curMusic != null)
			curMusic.setVolume(volume);		
	}

	/**
	 * Needs a current screen, since the dialog is shown on its game stage.
	 */
	public void showProgress() {
		if (loadingDialog != null)
			loadingDialog.show(baseScreen.getGameStage());
	}

	public void showProgress(long maxProgress) {
		showProgress(maxProgress, this);
	}

	public void showProgress(long maxProgress, TimerInterface timerInterface) {
		if (loadingDialog != null)
			loadingDialog.show(baseScreen.getGameStage(), maxProgress,
					timerInterface);
	}

	/**
	 * A null runnable starts nothing.
	 */
	public void startThread(Runnable runnable) {
		if (runnable != null)
			new Thread(runnable).start();
	}
	
	
	
}
