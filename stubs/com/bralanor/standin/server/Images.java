// Part of the stand-in for the game's server (see StandInServer), NOT the real server: the host of the downloaded images.
package com.bralanor.standin.server;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Answers the client's image requests (http://host:port/images/folder/name.png, see
 * ImageURLGenerator) on loopback with a plain placeholder: one solid rectangle, coloured by folder,
 * with the image's name on it, sized like the thing it stands for.
 */
final class Images {

	/** Sizes in design pixels: by folder, or by folder/name for the stand-in's own names */
	private static final Map<String, int[]> SIZES = Map.of("bots", new int[] { 72, 72 }, "invitefriends", new int[] { 660, 330 },
			"adhoc", new int[] { 680, 340 }, "promotions", new int[] { 600, 200 }, "promotions/saleHeader", new int[] { 500, 80 },
			"promotions/saleSticker", new int[] { 140, 140 });
	/** Fill colours by folder; any other folder is grey */
	private static final Map<String, Color> COLOURS = Map.of("bots", new Color(0x3a6ea5), "invitefriends", new Color(0x2e8b57), "adhoc",
			new Color(0x7b3fa0), "promotions", new Color(0xd2691e));

	private Images() {
	}

	/** Serves the images on 127.0.0.1:port; any other path, and "na" (the server's word for no picture), is not found */
	static void start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/images/", exchange -> {
			String[] path = exchange.getRequestURI().getPath().split("/");
			byte[] png = path.length == 4 && path[3].length() > 4 && path[3].endsWith(".png") && !path[3].equals("na.png") ? png(path[2], path[3].substring(0, path[3].length() - 4)) : null;
			System.out.println("image " + exchange.getRequestURI().getPath() + (png == null ? ": not found" : ""));
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
			if (png != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(png);
				}
			}
			exchange.close();
		});
		server.start();
	}

	private static byte[] png(String folder, String name) throws IOException {
		int[] size = SIZES.getOrDefault(folder + "/" + name, SIZES.getOrDefault(folder, new int[] { 200, 200 }));
		BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(COLOURS.getOrDefault(folder, Color.GRAY));
		g.fillRect(0, 0, size[0], size[1]);
		g.setColor(Color.WHITE);
		// The largest size up to 40 at which the name fits
		int points = Math.min(size[1] / 3, 40);
		do
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, points--));
		while (points > 6 && g.getFontMetrics().stringWidth(name) > size[0] - 8);
		FontMetrics metrics = g.getFontMetrics();
		g.drawString(name, (size[0] - metrics.stringWidth(name)) / 2, (size[1] + metrics.getAscent() - metrics.getDescent()) / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
