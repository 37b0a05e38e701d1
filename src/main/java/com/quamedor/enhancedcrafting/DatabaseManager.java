/*
 * Keeps custom recipes in a SQLite file in the plugin data folder, keyed by the serialized bytes
 * of a normalized ingredient matrix. Register, delete and fetch all run the matrix through
 * ItemStackUtil.normalize and then RecipeHandler, so a lookup hits only when those bytes equal the
 * stored ones exactly. The constructor opens one connection that every call shares until close(),
 * and it needs EnhancedCrafting.getInstance() to be set already.
 */
package com.quamedor.enhancedcrafting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

public class DatabaseManager {
	private Connection conn;

	public DatabaseManager() {
		// The UNIQUE recipe column lets each normalized matrix map to at most one result.
		String sql =
			"CREATE TABLE IF NOT EXISTS recipes (\n"
		+	"	id integer PRIMARY KEY,\n"
		+	"	recipe blob NOT NULL UNIQUE,\n"
		+	"	result blob NOT NULL\n"
		+	");";
		String url;
		EnhancedCrafting mainInstance = EnhancedCrafting.getInstance();

		url = "jdbc:sqlite:" + mainInstance.getDataFolder() + File.separatorChar + "recipes.db";
		try {
			this.conn = DriverManager.getConnection(url);
			
			Statement stmt = conn.createStatement();
			stmt.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			// A failure to open the database or create the table disables the plugin instead of
			// throwing, and conn stays null if the connection itself failed.
			Bukkit.getLogger().log(Level.WARNING, String.format("[%s] Database Initialization failed. Unloading Plugin.", ChatColor.YELLOW + mainInstance.getName()));
			mainInstance.getPluginLoader().disablePlugin(mainInstance);
		}
	}
	
	/**
	 * Insert failures reach the caller as SQLException, including a UNIQUE violation when an equal
	 * normalized matrix is already stored; serialization failures come as IllegalStateException.
	 */
	public void registerRecipe(ItemStack[] recipeMatrix, ItemStack result) throws SQLException {
		String sql = "INSERT INTO recipes(recipe,result) VALUES(?,?);";
		
		PreparedStatement pstmt= this.conn.prepareStatement(sql);
		pstmt.setBytes(1, RecipeHandler.recipeMatrixToByteArray(ItemStackUtil.normalize(recipeMatrix)));
		pstmt.setBytes(2, RecipeHandler.recipeResultToByteArray(result));
		pstmt.executeUpdate();
	}
	
	/**
	 * True only when a row with a byte-identical normalized matrix was deleted; false when none
	 * matched or the statement failed.
	 */
	public boolean deleteRecipe(ItemStack[] recipeMatrix) {
		String sql = "delete from recipes where recipe=?";
		
		try {
			PreparedStatement pstmt= this.conn.prepareStatement(sql);
			pstmt.setBytes(1, RecipeHandler.recipeMatrixToByteArray(ItemStackUtil.normalize(recipeMatrix)));
			return pstmt.executeUpdate() > 0;
		} catch (SQLException throwables) {
			throwables.printStackTrace();
		}
		return false;
	}

	/**
	 * Null when no row matches or when the query or deserialization fails; try-with-resources
	 * closes the statement.
	 */
	public ItemStack fetchRecipeResult(ItemStack[] recipeMatrix) {
		String sql = "select result from recipes where recipe=?";
		
		try (PreparedStatement pstmt = conn.prepareStatement(sql)) {
			pstmt.setBytes(1, RecipeHandler.recipeMatrixToByteArray(ItemStackUtil.normalize(recipeMatrix)));
			ResultSet rs= pstmt.executeQuery();

			if (rs.next()) return RecipeHandler.recipeResultFromByteArray(rs.getBytes("result"));
		} catch (SQLException | IOException e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

	/**
	 * Afterwards statements on the shared connection fail, so deletes return false, fetches return
	 * null and registerRecipe throws.
	 */
	public void close() {
		try {this.conn.close();} catch (SQLException throwables) {throwables.printStackTrace();}
	}

	/**
	 * Bukkit object-stream conversion for matrices and results; the writers wrap any exception in
	 * an unchecked IllegalStateException, which the SQLException catches above do not stop.
	 */
	private static class RecipeHandler {
		private static byte[] recipeMatrixToByteArray(ItemStack[] recipeMatrix) throws IllegalStateException {
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);

				dataOutput.writeObject(recipeMatrix);

				// Closing the object stream flushes its buffered bytes into outputStream before
				// toByteArray reads them.
				dataOutput.close();
				outputStream.close();
				
				return outputStream.toByteArray();
			} catch (Exception e) {
				throw new IllegalStateException("Unable to save the recipe matrix.", e);
			}
		}
		
		private static byte[] recipeResultToByteArray(ItemStack recipeResult) throws IllegalStateException {
			try {
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				BukkitObjectOutputStream dataOutput = new BukkitObjectOutputStream(outputStream);

				dataOutput.writeObject(recipeResult);

				dataOutput.close();
				outputStream.close();
				
				return outputStream.toByteArray();
			} catch (Exception e) {
				throw new IllegalStateException("Unable to save the recipe result.", e);
			}
		}

		private static ItemStack[] recipeMatrixFromByteArray(byte[] data) throws IOException {
			try {
				ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
				BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);

				ItemStack[] recipeMatrix = (ItemStack[]) dataInput.readObject();

				dataInput.close();
				inputStream.close();

				return recipeMatrix;
			} catch (ClassNotFoundException e) {
				throw new IOException("Unable to decode class type.", e);
			}
		}
		
		private static ItemStack recipeResultFromByteArray(byte[] data) throws IOException {
			try {
				ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
				BukkitObjectInputStream dataInput = new BukkitObjectInputStream(inputStream);

				ItemStack recipeResult = (ItemStack) dataInput.readObject();

				dataInput.close();
				inputStream.close();

				return recipeResult;
			} catch (ClassNotFoundException e) {
				throw new IOException("Unable to decode class type.", e);
			}
		}
	}
}
