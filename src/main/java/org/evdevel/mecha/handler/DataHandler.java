/*
 * Runs an in-process message server. The constructor reads an XML config, loads the listed service
 * classes into a dispatching controller, builds a connection pool, injects it into annotated
 * service fields, and registers annotated session lifecycle methods. It also starts an hourly
 * energy timer. connect() then creates a client and server session pair over two shared lists and
 * starts a worker thread. That thread pulls each message from the server session and dispatches it
 * by its JSON "type". The constructor publishes itself as the static instance only after init has
 * run.
 */
package org.evdevel.mecha.handler;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Init;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SessionClose;
import com.evdevel.anotation.SessionCreate;
import com.evdevel.anotation.SessionExcption;
import com.evdevel.anotation.SessionIdle;
import com.evdevel.anotation.SessionOpen;
import com.evdevel.anotation.SrcParam;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.json.JsonCovert;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.refect.MethodInstance;
import com.evdevel.refect.ServiceRefect;

import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.evdevel.mecha.entity.ChatContainer;
import org.evdevel.mecha.entity.ChatRoom;
import org.evdevel.mecha.service.MechaService;
import org.evdevel.net.IoSession;

public class DataHandler  implements Runnable{
	
	/**
	 * A fresh empty map replaces this one on every constructor call.
	 */
	public static Map<Integer,IoSession> idSessionMapping;
	/**
	 * Stays null until a constructor finishes, then holds the most recently constructed handler.
	 */
	private static DataHandler instance;
	/**
	 * 业务处理控制器
	 */
	private ServiceRefect controller;
	/**
	 * 配置文件根节点
	 */
	private Element root;
	/**
	 * 是否展示收发日志
	 */
	private boolean showlog = true;

	public ConnectionPool connectionPool;

	/**
	 * Keys 0 to 4 stand for close, open, create, idle and exception handlers, with at most one
	 * method per key.
	 */
	private Map<Integer,MethodInstance> sessionHandlers = new HashMap<Integer, MethodInstance>();
	
	/**
	 * Identifies the live worker; a run loop whose thread no longer matches it exits.
	 */
	private volatile Thread currentThread;
	
	private volatile boolean running = false;
	
	/**
	 * clientSession is handed to the caller of connect; session is the server end that the worker
	 * reads from.
	 */
	private IoSession clientSession,session;
	
	public ChatContainer<ChatRoom> chatinfos = new ChatContainer<ChatRoom>();

	/**
	 * Serializes connect so two callers cannot interleave closing and rebuilding the session pair.
	 */
	private final Object lock = new Object();

	/**
	 * Static, so only the first successful init in the JVM schedules the timer; it runs as a
	 * daemon.
	 */
	private static Timer energyTimer;
	
	/**
	 * 输出错误信息
	 * 
	 * @param msg
	 */
	private void fail(String msg) {
		if (msg != null)
			System.err.println(msg);
		System.err.println("can not start com.evdevel.mina.Server!");
	}

	public static DataHandler getInstance(){
		return instance;
	}
	/**
	 * 获取方法参数
	 * @param req
	 * @param data
	 * @param method
	 * @return
	 */
	private Object[] getParams(HRequset req,Object data,Method method){
		// Each parameter is judged by its first annotation only. @Param converts the named value
		// from data, @HReq takes the request, and @SrcParam takes the raw data; unannotated
		// parameters stay null.
		Annotation[][] as = method.getParameterAnnotations();
		Object[] obj = new Object[method.getParameterTypes().length];
		Class<?>[] cs = method.getParameterTypes();
		try {
			for(int i=0;i<cs.length;i++){
				Annotation[] ans = as[i];

				if(ans.length > 0){
					if(ans[0] instanceof Param){//注解的对象是param
						Param param = (Param)ans[0];
						String name = param.value();

						obj[i] = JsonCovert.covert(cs[i], data, name);
						
					}else if(ans[0] instanceof HReq){
						obj[i] = req;
					}else if(ans[0] instanceof SrcParam){//数据参数
						obj[i] = data;
					}
				}
			}
			return obj;
		} catch (Exception e) {
			// On a conversion failure the array is returned with the slots filled so far and the
			// rest left null.
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * 初始化controller list
	 * 
	 * @param inputStream
	 */
	private void init(InputStream inputStream,String url, String driver) {

		try {
			System.out.println("start com.evdevel.mina.Server...");

			SAXReader saxReader = new SAXReader();
			// External entities and external DTDs are turned off before reading, each where the
			// parser knows the feature (Android's rejects load-external-dtd). If reading fails,
			// init returns with controller null, and messageReceived then drops every message.
			try {
				// 禁止加载外部实体
				try { saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false); } catch (Exception e) { }
				try { saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false); } catch (Exception e) { }
				try { saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); } catch (Exception e) { }
				root = saxReader.read(inputStream).getRootElement();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("start com.evdevel.mina.Server fail!");
				return;
			} finally {
				try { inputStream.close(); } catch (Exception e) { }
			}

			// The log element is optional, and showlog stays true without it. If the element has
			// no showLog attribute, parseBoolean gets null and returns false, which turns logging
			// off.
			Element logXml = (Element) root.selectSingleNode("log");

			if (logXml != null) {
				try {// 判读程序是否展示收发日志
					showlog = Boolean.parseBoolean(logXml.attributeValue("showLog"));
				} catch (Exception e) {
				}
			}

			// INIT SERVICES
			List<Class<?>> services = new ArrayList<Class<?>>();
			// Without a services element the list stays empty and the controller is built with no
			// services.
			Node servicesXml = root.selectSingleNode("services");
			@SuppressWarnings("unchecked")
			List<Element> serviceXmls = servicesXml == null?null:servicesXml.selectNodes("service");

			if (serviceXmls != null) {
				for (Element serviceXml : serviceXmls) {
					String serviceXmlClassName = serviceXml.attributeValue("class");
					if (serviceXmlClassName != null) {
						try {
							// A class that fails to load is printed and skipped; the other
							// services still load.
							services.add(Class.forName(serviceXmlClassName));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			controller = new ServiceRefect(services);
			// The pool must exist before initFeild injects it, and both injection and handler
			// scanning read the services from the controller built just above.
			initJDBC(driver,url);
			initFeild();
			initSessionHandler();
			// The first run comes one hour after start, then every 3,600,000 ms.
			if (energyTimer == null) {// 核能每小时回复1点
				energyTimer = new Timer(true);
				energyTimer.schedule(new TimerTask() {
					public void run() {
						MechaService.updateEnergy();
					}
				}, 3600000L, 3600000L);
			}
		} catch (Exception e) {
			// A config with no database element makes initJDBC throw here, so injection, handler
			// registration and the timer are all skipped.
			e.printStackTrace();
			fail(null);
		}
	}
	/**
	 * 初始化init注解的属性
	 */
	private void initFeild() {
		try {
			// Only fields declared on each service's own class are scanned, and only those whose
			// type is exactly ConnectionPool receive the pool.
			List<Object> Objs = controller.getServices();//获取service集合
			for(Object obj : Objs){
				Class<?> clazz = obj.getClass();
				Field[] fs = clazz.getDeclaredFields();//获取service的属性
				for(Field f : fs){
					Init init = f.getAnnotation(Init.class);//获取属性上的init注解，如：@Init private ConnectionPool connectionPool;
					if(init != null){
						Class<?> type = f.getType();
						if(type.equals(ConnectionPool.class)){//属性类型是：ConnectionPool
							// The prior accessibility flag is restored after the value is set.
							boolean oldAccessible = f.isAccessible(); 
							f.setAccessible(true);
							f.set(obj, connectionPool);
							f.setAccessible(oldAccessible);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化数据库连接池
	 */
	private void initJDBC(String driver,String url) {
		Element e_jdbc = (Element) root.selectSingleNode("database");
		System.out.println(driver);
		System.out.println(url);
		String username = e_jdbc.attributeValue("username");
		String psw = e_jdbc.attributeValue("psw");
		String sqlite = e_jdbc.attributeValue("sqlite");
		String initialConnections = e_jdbc.attributeValue("initialConnections");
		String incrementalConnections = e_jdbc.attributeValue("incrementalConnections");
		String maxConnections = e_jdbc.attributeValue("maxConnections");

		// Username and password are null when their attributes are missing.
		connectionPool = new ConnectionPool(driver,url,username,psw);
		try {
			// Each setting is optional. A non-numeric count throws NumberFormatException, which
			// skips the remaining settings and createPool.
			if(sqlite != null){
				connectionPool.setSqlite(Boolean.parseBoolean(sqlite));
			}
			if(initialConnections != null){
				connectionPool.setInitialConnections(Integer.parseInt(initialConnections));
			}
			if(incrementalConnections != null){
				connectionPool.setIncrementalConnections(Integer.parseInt(incrementalConnections));
			}
			if(maxConnections != null){
				connectionPool.setMaxConnections(Integer.parseInt(maxConnections));
			}
			connectionPool.createPool();
		} catch (Exception e1) {
			// The password is masked in the message, while driver, url and username are printed.
			System.err.println("can not init djbc,please check your connection info. [driver:"+driver+",url:"+url+",name:"+username+",psw:******]");
			e1.printStackTrace();
		}
	}
	private void initSessionHandler(){
		// Cleared first so a repeat scan does not trip the duplicate check on its own earlier
		// entries.
		sessionHandlers.clear();
		
		try {
			List<Object> objs = controller.getServices();
			for(Object o : objs){
				Class<?> clazz = o.getClass();
				Method[] ms = clazz.getDeclaredMethods();
				for(Method m : ms){
					for(Annotation a:m.getAnnotations()){
						// -1 marks an annotation that is not a session annotation and is ignored.
						Integer i = -1;
						if(a instanceof SessionClose){
							i = 0;
						}else if(a instanceof SessionOpen){
							i = 1;
						}else if(a instanceof SessionCreate){
							i = 2;
						}else if(a instanceof SessionIdle){
							i = 3;
						}else if(a instanceof SessionExcption){
							i = 4;
						}
						if(i!= -1){//存在相对应的注解
							MethodInstance is = sessionHandlers.get(i);
							if(is!=null){
								// A second method with the same session annotation throws, which
								// ends the whole scan; handlers registered before it stay in
								// place.
								throw new Exception("'"+ a.getClass().getName() +"' @"+clazz.getName()+" has exisit @"+is.getTarget().getClass());
							}
							MethodInstance mi = new MethodInstance(m, o);
							sessionHandlers.put(i, mi);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动消息处理线程
	 */
	private void start() {
		// Clearing currentThread before the interrupt makes the old loop's identity check fail, so
		// it stops after its current pass.
		if(currentThread != null){
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
		currentThread = new Thread(this);
		currentThread.start();
	}
	
	public DataHandler(InputStream inputStream,String url, String driver) {//传递xml配置文件
		init(inputStream,url,driver);//初始化控制器、驱动
		instance = this;
		idSessionMapping = new HashMap<Integer, IoSession>();
	}
	/**
	 * 与客户端连接
	 */
	public IoSession connect() {
		// Any earlier pair is torn down first, and the close handler runs for the old server
		// session with its errors ignored. The new pair then takes the same two lists in opposite
		// order. Null is returned if building the pair fails.
		synchronized (lock) {
			if(clientSession != null){
				clientSession.close();
				clientSession = null;
			}
			if(session != null){
				session.close();
				try {
					this.sessionClosed(session);
				} catch (Exception e) {
				}
				session = null;
			}
			try {
				ArrayList<String> clientQueue = new ArrayList<String>();
				ArrayList<String> serverQueue = new ArrayList<String>();
				
				clientSession = new IoSession(clientQueue,serverQueue);
				session = new IoSession(serverQueue,clientQueue);
				start();
				return clientSession;
			} catch (Exception e) {
			}
			return null;
		}
	}
	
	public void exceptionCaught(IoSession session, Throwable cause)	throws Exception {//客户端与服务端连接出现异常时，处理方式
		// The exception handler receives the session's "request" attribute and the cause.
		cause.printStackTrace();
		MethodInstance i = this.sessionHandlers.get(4);
		if(i!= null){
			i.invoke(session.getAttribute("request"),cause);
		}
	}
	public Map<Long, IoSession> getManagedSessions(IoSession session) {
		// Holds at most one entry, the server session under key 0; the argument is not used.
		Map<Long, IoSession> sessions = new HashMap<Long, IoSession>();
		if (this.session != null)// 进程内只有一个服务端会话
			sessions.put(0L, this.session);
		return sessions;
	}
	
	public void messageReceived(IoSession session, Object message) throws Exception {//服务器接收客户端消息的处理方式
		try {
			// The message is parsed as JSON text. A message without "type" is dropped silently,
			// and dispatch always goes to this.session rather than the argument.
			if(showlog)
				System.out.println("server rec:"+message.toString());
			JSONObject json = new JSONObject(message.toString());// 消息解析
			if (json.has("type")) {
				if(controller != null){
					controller.post(json.getString("type"),json,this.session);
				}else{
					System.err.println("nulllllllllllllllllllllllll");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void messageSent(IoSession session, Object message) throws Exception {//消息发送
		if(showlog)
			System.out.println("server send:"+message.toString());
	}

	public void run() {
		running = true;
		// Runs until stop clears running or start replaces this thread; errors from reading or
		// handling are swallowed so one bad message does not end the loop.
		while(running && Thread.currentThread() == currentThread){
			String str;
			try {
				// Messages are handled one at a time on this worker thread.
				str = session.nextMessage();
				messageReceived(session, str);
			} catch (Exception e) {
				
			}
		}
		
	}
	public void send(IoSession session,JSONObject message){
		// The JSON object is written as its string form.
		session.write(message.toString());
	}
	
	public void sessionClosed(IoSession session) throws Exception {
		if(showlog)
			System.out.println("关闭一个连接"+session);
		// The close handler gets a new request wrapping the session.
		MethodInstance i = this.sessionHandlers.get(0);
		if(i!=null){
			HRequset req = new HRequset(session);
			i.invoke(req);
		}
	}

	public void sessionCreated(IoSession session) throws Exception {
		HRequset req = new HRequset(session);
		// Unlike open and close, creation is not logged.
		MethodInstance i = this.sessionHandlers.get(2);
		if(i!= null){
			i.invoke(req);
		}
		
	}

	public void sessionOpened(IoSession session) throws Exception {
		if(showlog)
			System.out.println("打开一个新的连接"+session);
		// The open handler gets a new request wrapping the session.
		MethodInstance i = this.sessionHandlers.get(1);
		if(i!=null){
			HRequset req = new HRequset(session);
			i.invoke(req);
		}
	}
	
	public void stop(){
		// running is cleared before the interrupt so the loop exits after its current pass.
		running = false;
		if(currentThread != null){
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
	}

}
