/*
 * Starts a local billing callback server. start returns the running Server, so tests can post to
 * it and stop it, while main prints both callback URLs and blocks in join until the server ends.
 */
package com.calrivex.Controller;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.evdevel.mecha.handler.DataHandler;
import org.evdevel.mecha.util.JDBCUtil;

/**
 * 示例: 用 appinfo/config.xml 建 DataHandler (库为空时先执行 appinfo/mecha.sql),
 * 再用 Jetty 在 127.0.0.1 上挂出计费回调 /Notice 和 /Syn.
 * 设置: -Dserver.port=端口 (默认 8089), -Ddb=JDBC 地址 (默认 jdbc:sqlite:appdata2.db)
 */
public class BillingServer {

	public static Server start(int port, String url) throws Exception {
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		DataHandler handler = new DataHandler(cl.getResourceAsStream("appinfo/config.xml"), url, "org.sqlite.JDBC");
		// The schema script runs on a connection from the handler's own pool, so the script and
		// the servlets' handler work on one database.
		JDBCUtil.createTables(handler.connectionPool.getConnection(), cl.getResourceAsStream("appinfo/mecha.sql"));
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		// Port 0 lets Jetty pick a free port; NoticeTest passes 0 and reads the address back from
		// the server URI.
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(Notice.class, "/Notice");
		context.addServlet(Syn.class, "/Syn");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(Integer.getInteger("server.port", 8089), System.getProperty("db", "jdbc:sqlite:appdata2.db"));
		System.out.println("Notice: " + server.getURI() + "Notice  Syn: " + server.getURI() + "Syn");
		server.join();
	}
}
