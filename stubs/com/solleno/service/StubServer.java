package com.solleno.service;

import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.HessianInput;
import com.caucho.hessian.server.HessianSkeleton;
import com.solleno.mlb.entity.Schedule;
import com.solleno.mlb.util.ScheduleUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the schedule server, which can't be had: serves BasicAPI over Hessian at
 * /MLBServer/BasicService.do, with the games of stubs/schedules.txt, and the feed files of
 * stubs/rss/ under /partnerxml/gen/news/rss/. Start: StubServer [port], 9000 by default.
 */
public class StubServer implements BasicAPI {
	static final File DIR = new File("stubs");

	public String hello() {
		return "Hello from the stand-in schedule service.";
	}

	/**
	 * Reads stubs/schedules.txt on each call, a game a line: date|away|home|away points|home points.
	 * A game belongs to the week whose days hold the part of its date before '&'.
	 */
	public List<Schedule> getSchedules(String week) {
		List<Schedule> schedules = new ArrayList<Schedule>();
		List<String> days = ScheduleUtil.getDays(week);
		try {
			for (String line : Files.readAllLines(new File(DIR, "schedules.txt").toPath())) {
				String[] fields = line.split("\\|");
				if (fields.length == 5 && days.contains(fields[0].split("&")[0])) {
					Schedule schedule = new Schedule();
					schedule.setDateStr(fields[0]);
					schedule.setAwayTeam(fields[1]);
					schedule.setHomeTeam(fields[2]);
					schedule.setAwayPoint(Integer.parseInt(fields[3]));
					schedule.setHomePoint(Integer.parseInt(fields[4]));
					schedules.add(schedule);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return schedules;
	}

	public static HttpServer start(int port) throws Exception {
		final HessianSkeleton skeleton = new HessianSkeleton(new StubServer(), BasicAPI.class);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/MLBServer/BasicService.do", exchange -> {
			InputStream in = exchange.getRequestBody();
			// The client calls in Hessian 1 ('c', major, minor) and reads a Hessian 2 reply.
			in.read();
			in.read();
			in.read();
			exchange.sendResponseHeaders(200, 0);
			Hessian2Output out = new Hessian2Output(exchange.getResponseBody());
			try {
				skeleton.invoke(new HessianInput(in), out);
			} catch (Exception e) {
				e.printStackTrace();
			}
			out.close();
			exchange.close();
		});
		server.createContext("/partnerxml/gen/news/rss/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File feed = new File(new File(DIR, "rss"), path.substring(path.lastIndexOf('/') + 1));
			if (feed.isFile()) {
				byte[] body = Files.readAllBytes(feed.toPath());
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
		System.out.println("Schedule service: http://127.0.0.1:" + server.getAddress().getPort()
				+ "/MLBServer/BasicService.do");
	}
}
