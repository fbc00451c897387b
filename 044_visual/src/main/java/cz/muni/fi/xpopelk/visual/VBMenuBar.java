/*
 * Builds the browser's Swing menu bar and wires each item to work on the shared VisualBrowser. The
 * items load an ontology from a file, URL, database or server, save the model, open and close
 * perspectives, toggle view options and read or write the navigation history. Long tasks run on
 * new threads that wrap their work in beginOperation and endOperation, so the shared progress bar
 * stops spinning only when the last overlapping task ends. After a model or perspective loads, a
 * RestoreExactGraph thread recomputes the panel's visible locality and fires a reset event. The
 * second constructor builds only the View menu, with the same screenshot, toggle and threshold
 * handlers.
 */
package cz.muni.fi.xpopelk.visual;

import com.hp.hpl.jena.db.DBConnection;
import com.hp.hpl.jena.db.IDBConnection;
import com.hp.hpl.jena.db.ModelRDB;
import com.hp.hpl.jena.ontology.OntModelSpec;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.ModelMaker;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.Locale;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/** Menu bar for visual browser
 */
@SuppressWarnings("serial")
class VBMenuBar extends JMenuBar {

    /**
     * Only the full constructor calls initChoosers, so with the reduced constructor these stay
     * null; the screenshot action, the only one there that saves, makes its own chooser.
     */
    private JFileChooser chooser,perspectiveChooser,saveChooser,saveHistoryChooser,openHistoryChooser;
    /**
     * Count of background tasks now running, changed only through the synchronized begin/end pair.
     * With two loads overlapping it goes 0→1→2; the first end gives 1 and the bar keeps spinning,
     * the second gives 0 and the bar stops.
     */
    private int performingOperations = 0;
    /**
     * Browser whose model, panel, progress bar, status bar, clue and history every handler reads
     * and then writes back through its setters.
     */
    private VisualBrowser vb;
   
    public VBMenuBar(final VisualBrowser vb, final JFrame enclosingFrame) {
        this.vb=vb;
        // Built before any handler can fire, because the open, save and history actions read these
        // choosers when clicked.
        initChoosers();
        JMenu menu;
        JMenuItem menuItem;
        // file menu
        menu = new JMenu(VisualBrowser.res.getString("File"));
        add(menu);
        // open file from hard drive
        menuItem = new JMenuItem(VisualBrowser.res.getString("Open_File"));
       ActionListener loadAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // The file dialog is shown on the event thread; the parsing itself runs on a thread
               // that openFile starts.
               openFile();
            }
         };
        menuItem.addActionListener(loadAction);
        menu.add(menuItem, 0);
        // open file from URL
        menuItem = new JMenuItem(VisualBrowser.res.getString("Open_URL"));
      ActionListener loadURLAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               openURL(enclosingFrame);
            }};
        menuItem.addActionListener(loadURLAction);
        menu.add(menuItem, 1);
        //save file
        menuItem = new JMenuItem(VisualBrowser.res.getString("Save_file"));
      ActionListener saveAction = new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          // saveChooser shares the ontology filter with chooser, but the chosen name is used
          // exactly as given. No extension is added.
          int returnVal = saveChooser.showSaveDialog(enclosingFrame);
          if(returnVal != JFileChooser.APPROVE_OPTION) {
		   //Cancel
             return;
          } 
          // The dialog result was read on the event thread; only the writing runs in the
          // background, so the UI stays responsive for large models.
          Thread t = new Thread() { 
             public void run() {
              JProgressBar progress=vb.getProgress();         
                progress.setIndeterminate(true);
                // The bar is set spinning before the counter goes up, and only endOperation
                // decides when it may stop again.
                beginOperation();
                File saveFile = saveChooser.getSelectedFile();
                try {
				// If no model is loaded, calling write on the null model throws, and the outer
				// catch logs it with the file name.
				FileWriter fw = new FileWriter(saveFile);
				try {
					Model model=vb.getModel();
					model.write(fw);
					fw.flush();
				} finally {
					fw.close();
				}
                   VisualBrowser.logger.info("Saving to file "+saveFile.getName()+" successfully");  
                }
                catch (Exception e) {
                   VisualBrowser.logger.severe("Error saveing to file: "+saveFile.getName()+"\n"+e.getMessage());
                }
                // Runs after both success and failure, because both catches finish normally, so
                // the counter is always brought back down.
                if (endOperation()) {
                  progress.setIndeterminate(false);
                  vb.setProgress(progress);
                }
             }
          };
          t.start();
         }
        };
         menuItem.addActionListener(saveAction);
      menu.add(menuItem, 2); 
      // reload file
      menuItem = new JMenuItem(VisualBrowser.res.getString("Reload_File"));
      // Re-reads the path held in VisualBrowser.dataFilename, which openFile sets to the chosen
      // file's path after a load.
      ActionListener reloadAction = new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          Thread t = new Thread() { 
             public void run() {
              JProgressBar progress=vb.getProgress();         
                progress.setIndeterminate(true);
                beginOperation();
                File loadFile = new File(VisualBrowser.dataFilename);
                try {
                   TGPanel tgPanel=vb.getTGPanel();
                   // The panel is reset before the new model is attached, and reloadGraphEltSet
                   // then rebuilds the graph elements from that model.
                   tgPanel.init();
                   tgPanel.setModel(vb.readFromFile(new FileInputStream(loadFile)));
                   tgPanel.reloadGraphEltSet();
                  VisualBrowser.logger.info("Reloading file "+loadFile.getName()+" successfully");  
                  // RestoreExactGraph takes the panel when it is constructed here, then runs on
                  // its own thread alongside the rest of this method.
                  new RestoreExactGraph().start();
                  vb.setTGPanel(tgPanel);
                } catch (FileNotFoundException e) {
                   // A missing file is both logged and shown in a dialog; other failures below are
                   // printed and logged only.
                   VisualBrowser.logger.severe("File not found: "+loadFile.getName());
                   JOptionPane.showMessageDialog(enclosingFrame, VisualBrowser.res.getString("File_not_found")+": "+e.getMessage(),
                      VisualBrowser.res.getString("An_exception_occured"),  JOptionPane.ERROR_MESSAGE);
                } catch (Exception e) {
                	e.printStackTrace();
                   VisualBrowser.logger.severe("Error opening file: "+loadFile.getName()+"\n"+e.getMessage());
                }
                if (endOperation()) {
                  progress.setIndeterminate(false);
                  vb.setProgress(progress);
                }
             }
          };
          t.start();
         };
      };
      menuItem.addActionListener(reloadAction);
      menu.add(menuItem, 3);
      
      // close ()
      menuItem = new JMenuItem(VisualBrowser.res.getString("Close"));
         // Runs on the event thread without the task counter, so it resets the bar directly at the
         // end.
         ActionListener closeAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            TGPanel tgPanel=vb.getTGPanel();
            // The panel is detached from the model before the model is closed, then reset to its
            // initial state. The browser is then left with no model.
            tgPanel.setModel(null);
            tgPanel.initPanel();
            vb.setTGPanel(tgPanel);
            Model model=vb.getModel();
            // With no model loaded the close step is skipped, and the panel, status, namespaces
            // and progress bar are still reset.
            if (model!=null)
               model.close();
            vb.setModel(null);
            StatusBar status=vb.getStatus();
            status.clearOntology();
            vb.setStatus(status);
            vb.resetNamespaces();
            JProgressBar progress=vb.getProgress();
            // The bar is stopped here whatever the counter says.
            progress.setIndeterminate(false);
            vb.setProgress(progress);
          }};
         menuItem.addActionListener(closeAction);
         menu.add(menuItem, 4);
         menu.addSeparator();
         
      // load database
      menuItem = new JMenuItem(VisualBrowser.res.getString("Connect_to_database"));
         ActionListener loadDatabaseAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            TGPanel tgPanel=vb.getTGPanel();
            // The panel is cleared and given an empty GraphEltSet before the dialog opens, so
            // cancelling leaves an empty graph; that early return also skips the setTGPanel call
            // at the end.
            tgPanel.clearAll();
                try {
                    tgPanel.setGraphEltSet(new GraphEltSet());
                    // load the JDBC drivers
                    Class.forName(
                            "com.mysql.jdbc.Driver");
                    Class.forName(
                    		"org.postgresql.Driver");
                    // The dialog is prefilled from the properties sqlUrl, sqlUser, sqlPasswd and
                    // sqlType, each empty when absent.
                    OpenDatabaseDialog d = new OpenDatabaseDialog(enclosingFrame, VisualBrowser.properties.getProperty("sqlUrl", ""),
                        VisualBrowser.properties.getProperty("sqlUser", ""),
                        VisualBrowser.properties.getProperty("sqlPasswd", ""),
                        VisualBrowser.properties.getProperty("sqlType", ""));
                    d.pack();
                    d.setVisible(true);
                    // A button value of 0 ends the action with nothing connected.
                    if (d.getButton() == 0) {
                      return;
                    }  
                   Thread t = new Thread() {
                       public void run() {
                        JProgressBar progress = vb.getProgress();
                        progress.setIndeterminate(true);
                               beginOperation();
                              Model model;
                              IDBConnection conn;
                             
                             try {
                               // url, user name, password, database type
                               conn = new DBConnection(d.getText(0), 
                                 d.getText(1), 
                                 d.getText(2), 
                                 d.getText(3));     
                              // Opening the JDBC connection here makes a connection failure land
                              // in this catch, before the old model is touched.
                              conn.getConnection();
                                  VisualBrowser.logger.info("Connected to database "+d.getText(0)+" successfully");  
                            } catch (SQLException ex) {
                              VisualBrowser.logger.severe("Error connecting to database "+d.getText(0)+"\n"+ex.getMessage());
                              JOptionPane.showMessageDialog(enclosingFrame, ex.getMessage(),
                                 VisualBrowser.res.getString("An_exception_occured"),  JOptionPane.ERROR_MESSAGE);
                              // This early return must end the task itself, because the finally
                              // below covers only the second try.
                              if (endOperation()) {
                                progress.setIndeterminate(false);
                                vb.setProgress(progress);
                              }
                              return;
                            }                      
                              try {
                                  // A previous model is closed before the database model takes its
                                  // place.
                                  model =vb.getModel();
                                  if (model!=null) {
                                      model.close();
                                      vb.setModel(model);
                                  }
                               ModelMaker maker = ModelFactory.createModelRDBMaker(conn);
                                       OntModelSpec s= new OntModelSpec(OntModelSpec.RDFS_MEM);
                                       s.setImportModelMaker(maker);
                                        ModelFactory.createOntologyModel(s,null);
                                        // ModelRDB.open reads the model stored behind the
                                        // connection; this is the model the panel and the browser
                                        // receive.
                                        model =ModelRDB.open(conn); 
                                        tgPanel.setModel(model);
                                        vb.setModel(model);
                                        // The history is refreshed once the new model is in place.
                                        DMMHistory history=vb.getHistory();
                                        history.historyActualization();
                                        vb.setHistory(history);
                                       String ontology = VisualBrowser.res.getString("unknown");                         
                                        StatusBar status=vb.getStatus();
                                        status.clearOntology();
                                       // Namespaces are collected from the new model; the status
                                       // bar shows the first one if there is any and is otherwise
                                       // left cleared.
                                       vb.setNamespaces();
                                      if (vb.getNamespaces().getItemCount()>0)
                                         status.setOntology(vb.getNamespaces().getItemAt(0).toString());
                                        vb.setStatus(status);
                              } finally {
                                    if (endOperation()) {
                                      progress.setIndeterminate(false);
                                      vb.setProgress(progress);
                                    }
                              }
            }};
                   t.start();
                   // Clearing the stored server string makes the next server dialog fall back to
                   // connectToServerURL.
                   VisualBrowser.serverConnectionString=null;
                   // Started right after the loader thread, without waiting for it to finish.
                   new RestoreExactGraph().start();
            } catch (Exception ex) {
               VisualBrowser.logger.severe("VisualBrowser Open Database Exception: "+ex.getMessage());
               JOptionPane.showMessageDialog(enclosingFrame, ex.getMessage(),
                  VisualBrowser.res.getString("An_exception_occured"),  JOptionPane.ERROR_MESSAGE);
             };
            vb.setTGPanel(tgPanel);
         };
      };
      menuItem.addActionListener(loadDatabaseAction);
      // Kept aside and inserted at index 6 only after the rest of the File menu exists.
      JMenuItem connectItem = menuItem;
      
      // connect to server
      menuItem = new JMenuItem(VisualBrowser.res.getString("Connect_to_server"));
      ActionListener serverConnectAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
             serverConnect(enclosingFrame);
           }     
         };
      menuItem.addActionListener(serverConnectAction);
      // Index 6 is the end of the menu at this point: items 0–4 and the separator at 5.
      menu.add(menuItem, 6);
      menu.addSeparator();
       
      //open perspective from hard drive
      menuItem = new JMenuItem(VisualBrowser.res.getString("Open_Perspective"));
      ActionListener openlookAction = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
               openPerspective();
       }
        };
      menuItem.addActionListener(openlookAction);
      // Indices 8–13 assume the separator at 7 and one at 12, and they count as if the database
      // item were still absent.
      menu.add(menuItem, 8);
      
      //open perspective from URL
      menuItem = new JMenuItem(VisualBrowser.res.getString("Open_Perspective_from_URL"));
      ActionListener openlookURLAction = new ActionListener() {
          public void actionPerformed(ActionEvent e) {
               openPerspectiveURL(enclosingFrame);
       };
        };
      menuItem.addActionListener(openlookURLAction);
      menu.add(menuItem, 9);
      
      // reload perspective file
      menuItem = new JMenuItem(VisualBrowser.res.getString("Reload_Perspective"));
      ActionListener reloadlookAction = new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          Thread t = new Thread() { 
             public void run() {
              JProgressBar progress=vb.getProgress();         
                progress.setIndeterminate(true);
                beginOperation();
                // Reads VisualBrowser.perspectiveFilename, which openPerspective sets to an
                // absolute path; URL perspectives do not change it.
                File loadFile = new File(VisualBrowser.perspectiveFilename);
                try {
                   TGPanel tgPanel=vb.getTGPanel();
                   // Unlike readPerspective, this path neither clears the graph nor rebuilds the
                   // clue; reloadPerspective reapplies the look to the current graph.
                   vb.readLook(new FileInputStream(loadFile));
                   tgPanel.reloadPerspective();
                  VisualBrowser.logger.info("Reloading perspective "+loadFile.getName()+" successfully");  
                   new RestoreExactGraph().start();
                   vb.setTGPanel(tgPanel);
                } catch (FileNotFoundException e) {
                   VisualBrowser.logger.severe("Perspective "+loadFile.getName()+" not found");
                   JOptionPane.showMessageDialog(enclosingFrame, VisualBrowser.res.getString("File_not_found")+": "+e.getMessage(),
                      VisualBrowser.res.getString("An_exception_occured"),  JOptionPane.ERROR_MESSAGE);
                } catch (Exception e) {
                   VisualBrowser.logger.severe("Error opening Perspective: "+loadFile.getName()+"\n"+e.getMessage());
                }
                if (endOperation()) {
                  progress.setIndeterminate(false);
                  vb.setProgress(progress);
                }
             }
          };
          t.start();
         };
      };
      menuItem.addActionListener(reloadlookAction);
      menu.add(menuItem, 10);
      
      // close perspective
      menuItem = new JMenuItem(VisualBrowser.res.getString("Close_Perspective"));
         ActionListener closePerspectiveAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Runs directly on the event thread and does not touch the task counter.
            closePerspective();
            };
         };
         menuItem.addActionListener(closePerspectiveAction);
         menu.add(menuItem, 11);
         menu.addSeparator();
         
      // exit program
      menuItem = new JMenuItem(VisualBrowser.res.getString("Exit"));
      ActionListener exitAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            VisualBrowser.logger.info("Visual Browser V 1.61 shut down");
            // Ends the JVM with status 0 without closing the model.
            System.exit(0);
         };
      };
      menuItem.addActionListener(exitAction);
      menu.add(menuItem, 13);
      // Inserting here moves Connect to server to 7 and everything after it down by one, so the
      // final order is open, URL, save, reload, close, separator, database, server, and so on.
      menu.add(connectItem, 6);
      
      menu = new JMenu(VisualBrowser.res.getString("View"));
      add(menu);
      // screenshot
      menuItem = new JMenuItem(VisualBrowser.res.getString("Screenshot"));
      ActionListener screenshotAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            screenshot();
         };
      };
      menuItem.addActionListener(screenshotAction);
      menu.add(menuItem, 0);
      
      menu.addSeparator();
        
      // display_labels
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Display_labels"), VisualBrowser.displayLabels);
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Static flag read during painting, so a repaint is enough to apply it.
            VisualBrowser.displayLabels = ((JCheckBoxMenuItem)e.getSource()).getState();
            vb.repaint();
         };
      });
      menu.add(menuItem, 2);
        
      // display_history
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Display_history"), VisualBrowser.displayHistory);
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            VisualBrowser.displayHistory = ((JCheckBoxMenuItem)e.getSource()).getState();
            DMMHistory history=vb.getHistory();
            JInternalFrame historyFrame=history.getHistoryFrame();
            // The history frame's visibility follows the static flag directly.
            historyFrame.setVisible(VisualBrowser.displayHistory);
            vb.setHistory(history);
            vb.repaint();
         };
      });
      menu.add(menuItem, 3);
        
      // display_clue
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Display_clue"), VisualBrowser.displayClue);
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           // The clue is null until a perspective with a node look is read; then the toggle
           // changes nothing but still repaints.
           Clue clue=vb.getClue();
            if (((JCheckBoxMenuItem)e.getSource()).getState() && clue!=null)
               clue.setVisible(true);
            if (!((JCheckBoxMenuItem)e.getSource()).getState() && clue!=null)
               clue.setVisible(false);
            vb.setClue(clue);
            vb.repaint();
         };
      });
      menu.add(menuItem, 4);
      
      menu.addSeparator();
      
      // repulsion
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Repulsion"), vb.getTGPanel().tgLayout.isRunning());
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            TGPanel tgPanel=vb.getTGPanel();
            if (((JCheckBoxMenuItem)e.getSource()).getState())
               tgPanel.setRepulsion(true);
            if (!((JCheckBoxMenuItem)e.getSource()).getState())
               tgPanel.setRepulsion(false);
               // Despite the indent, this and the repaint run for both states, not only when
               // repulsion is turned off.
               vb.setTGPanel(tgPanel);
               vb.repaint();
         };
      });
      menu.add(menuItem, 6);
      
      // threshold for rendering
      menuItem = new JMenuItem(VisualBrowser.res.getString("Threshold"));
      ActionListener thresholdAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Prefilled with the current threshold; only button 1 applies the value, and text that
            // is not an integer is logged as a warning, leaving the old threshold.
            ThresholdDialog d = new ThresholdDialog(enclosingFrame, VisualBrowser.threshold);
            d.pack();
            d.setVisible(true);
            try {
               if (d.getButton() == 1)
                  VisualBrowser.threshold = Integer.parseInt(d.getValue().toString());
            } catch (NumberFormatException ex) {
               VisualBrowser.logger.warning(ex.getMessage());
            }
         };
      };
      menuItem.addActionListener(thresholdAction);
      menu.add(menuItem, 7);
      
      menu.addSeparator();

     // display all
      menuItem = new JMenuItem(VisualBrowser.res.getString("Display_All"));
                  ActionListener displayAllAction=new ActionListener() {
                  public void actionPerformed(ActionEvent e) {
                     Model rdfModel = vb.getModel();
                     // A null or empty model shows one error; the size test below is reached only
                     // for a non-empty model.
                     if (rdfModel==null || rdfModel.isEmpty()) {
                        JOptionPane.showMessageDialog(enclosingFrame, VisualBrowser.res.getString("There_are_no_resources"),
                           VisualBrowser.res.getString("No_resources"),  JOptionPane.ERROR_MESSAGE);
                     } else {
                             // size() counts statements, not resources: with a limit of 1000, a
                             // model of 1001 statements is refused and one of exactly 1000 is
                             // drawn.
                             if (rdfModel != null && rdfModel.size()>VisualBrowser.maxsize_displayall) {
                                 JOptionPane.showMessageDialog(enclosingFrame, VisualBrowser.res.getString("There_are_too_many_resources"),
                                    VisualBrowser.res.getString("Too_many_resources"),  JOptionPane.ERROR_MESSAGE);
                                  return;
                              }
                             
                            TGPanel tgPanel=vb.getTGPanel();
                            // Selection and graph are cleared so only the expanded nodes remain.
                            tgPanel.clearSelect();
                            tgPanel.clearAll();
                            // Each statement expands its subject, so a subject with several
                            // statements is expanded once per statement. This runs on the event
                            // thread with no progress indicator.
                            for (StmtIterator i = rdfModel.listStatements(); i.hasNext();) {
                               tgPanel.expandNode(i.nextStatement().getSubject().getURI());                                                                      
                               }
                            vb.setTGPanel(tgPanel);
                    } }};
              menuItem.addActionListener(displayAllAction);
             menu.add(menuItem, 9);
      
    
          
      // history menu
      menu = new JMenu(VisualBrowser.res.getString("History"));
      add(menu);
      menuItem = new JMenuItem(VisualBrowser.res.getString("Open_history"));
     ActionListener openHistoryAction = new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          //  Handle open button action.
          int returnVal = openHistoryChooser.showSaveDialog(enclosingFrame);
          if(returnVal != JFileChooser.APPROVE_OPTION) {
		   //Cancel
             return;
          } 
          Thread t = new Thread() { 
             public void run() {
                JProgressBar progress=vb.getProgress();
                                   progress.setIndeterminate(true); 
                                   beginOperation();
                File loadFile = openHistoryChooser.getSelectedFile(); 
                DMMHistory history=vb.getHistory();
                try {
                    // A missing file is only logged; the history is written back to the browser
                    // either way.
                    history.readHistory(new FileInputStream(loadFile));
                }
                catch (FileNotFoundException e) {
                    VisualBrowser.logger.severe(e.getMessage());
                }
                vb.setHistory(history);
                if (endOperation()) {
                   progress.setIndeterminate(false);
                   vb.setProgress(progress);
                }
         }
       };
       t.start();
      }  
      };
      menuItem.addActionListener(openHistoryAction);
      menu.add(menuItem);
      menu.add(menuItem, 0);
      
      menuItem = new JMenuItem(VisualBrowser.res.getString("Save_history"));
      ActionListener saveHistoryAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
           int returnVal = saveHistoryChooser.showSaveDialog(enclosingFrame);
           if(returnVal != JFileChooser.APPROVE_OPTION) {
		   //Cancel
             return;
           } 
           Thread t = new Thread() { 
              public void run() {
                 JProgressBar progress=vb.getProgress();
                progress.setIndeterminate(true);
                beginOperation();
                File saveFile = saveHistoryChooser.getSelectedFile();
                DMMHistory history=vb.getHistory();
                // The history is saved and the counter ended before the history is written back.
                history.saveHistory(saveFile);
                if (endOperation()) {
                  progress.setIndeterminate(false);
                  vb.setProgress(progress);
                }
                vb.setHistory(history);
              }
           };
          t.start();
        }  
       };
      menuItem.addActionListener(saveHistoryAction);
      menu.add(menuItem, 1);
      
      menu.addSeparator();
      
      // clear history
      menuItem = new JMenuItem(VisualBrowser.res.getString("Clear_history"));
      ActionListener clearHistoryAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            DMMHistory history=vb.getHistory();
            // Runs on the event thread at once; no file is involved.
            history.clearHistory();
            vb.setHistory(history);
         };
      };
      menuItem.addActionListener(clearHistoryAction);
      menu.add(menuItem, 3);
      
      // about menu
      menu = new JMenu(VisualBrowser.res.getString("Help"));
      add(menu);
      
      // about
      menuItem = new JMenuItem(VisualBrowser.res.getString("About_Visual_Browser"));
      ActionListener aboutAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Shows a fixed text in an information dialog with no other effect.
            JOptionPane.showMessageDialog(enclosingFrame, "Visual Browser v. 1.61 (2004)\n"
               +"Jane Doe \n"
               +"author@mail.example\n"
               +"http://visualbrowser.example/",  VisualBrowser.res.getString("About_Visual_Browser"), JOptionPane.INFORMATION_MESSAGE);
         };
      };
      menuItem.addActionListener(aboutAction);
      menu.add(menuItem);
      
      menuItem = new JMenuItem(VisualBrowser.res.getString("Help"));
   ActionListener helpAction = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         String helpNotFoundString=VisualBrowser.res.getString("Help_cannot_be_displayed");
         JDialog help = new JDialog(enclosingFrame, VisualBrowser.res.getString("Help"));
         JEditorPane pane = null;
         try {
              pane = new JEditorPane();
              pane.setEditorKit(new HTMLEditorKit());
              ClassLoader cl = VisualBrowser.class.getClassLoader();
              // The resource name follows the default locale; for the locale en_US it is
              // VisualBrowser.help.en_US.html, loaded through the class loader.
              pane.read(new InputStreamReader(
            		  cl.getResourceAsStream("VisualBrowser.help." + Locale.getDefault() + ".html")),
              new HTMLDocument());
              pane.setEditable(false);
            JScrollPane scroll = new JScrollPane (pane);
            // The fixed 400 by 520 size is set on the scroll pane only when the page loaded; the
            // fallback label is sized by pack.
            scroll.setPreferredSize(new Dimension(400, 520));
            help.getContentPane().add(scroll);
         } catch (Exception ex) {
            help.getContentPane().add(new JLabel(VisualBrowser.res.getString("Help_cannot_be_displayed")));
            VisualBrowser.logger.severe("Error reading help file for locale " + Locale.getDefault());
         }
         help.pack();
         help.setVisible(true);
      };
   };
   menuItem.addActionListener(helpAction);
   menu.add(menuItem);

      setOpaque(true);
   };
 
   // reduced menu bar with the View menu only
   public VBMenuBar(final VisualBrowser vb) {
     this.vb=vb;
      JMenu menu;
      JMenuItem menuItem;
      menu = new JMenu(VisualBrowser.res.getString("View"));
      add(menu);
      // screenshot
      menuItem = new JMenuItem(VisualBrowser.res.getString("Screenshot"));
      ActionListener screenshotAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            screenshot();
         };
      };
      menuItem.addActionListener(screenshotAction);
      menu.add(menuItem, 0);
      
      menu.addSeparator();
        
      // display_labels
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Display_labels"), VisualBrowser.displayLabels);
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            VisualBrowser.displayLabels = ((JCheckBoxMenuItem)e.getSource()).getState();
            vb.repaint();
         };
      });
      menu.add(menuItem, 2);
        
      // display_history
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Display_history"), VisualBrowser.displayHistory);
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            VisualBrowser.displayHistory = ((JCheckBoxMenuItem)e.getSource()).getState();
            DMMHistory history=vb.getHistory();
            JInternalFrame historyFrame=history.getHistoryFrame();
            historyFrame.setVisible(VisualBrowser.displayHistory);
            vb.setHistory(history);
            vb.repaint();
         };
      });
      menu.add(menuItem, 3);
        
      // display_clue
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Display_clue"), VisualBrowser.displayClue);
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           Clue clue=vb.getClue();
            if (((JCheckBoxMenuItem)e.getSource()).getState() && clue!=null)
               clue.setVisible(true);
            if (!((JCheckBoxMenuItem)e.getSource()).getState() && clue!=null)
               clue.setVisible(false);
            vb.setClue(clue);
            vb.repaint();
         };
      });
      menu.add(menuItem, 4);

      menu.addSeparator();
      
      // repulsion
      menuItem = new JCheckBoxMenuItem(VisualBrowser.res.getString("Repulsion"), vb.getTGPanel().tgLayout.isRunning());
      menuItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            TGPanel tgPanel=vb.getTGPanel();
            if (((JCheckBoxMenuItem)e.getSource()).getState())
               tgPanel.setRepulsion(true);
            if (!((JCheckBoxMenuItem)e.getSource()).getState())
               tgPanel.setRepulsion(false);
               vb.setTGPanel(tgPanel);
               vb.repaint();
         };
      });
      menu.add(menuItem, 6);
      
      // threshold for rendering
      menuItem = new JMenuItem(VisualBrowser.res.getString("Threshold"));
      ActionListener thresholdAction = new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Unlike the full bar, the dialog has no owner frame.
            ThresholdDialog d = new ThresholdDialog(null, VisualBrowser.threshold);
            d.pack();
            d.setVisible(true);
            try {
               if (d.getButton() == 1)
                  VisualBrowser.threshold = Integer.parseInt(d.getValue().toString());
            } catch (NumberFormatException ex) {
               VisualBrowser.logger.warning(ex.getMessage());
            }
         };
      };
      menuItem.addActionListener(thresholdAction);
      menu.add(menuItem, 7);
     
      setOpaque(true);
   };

/**
 * chooser and saveChooser share one ontology filter (owl, rdf, nt, n3), and saveHistoryChooser and
 * openHistoryChooser share the history filter. All of them start in the directory given by user.dir.
 */
private void initChoosers() {
	   chooser = new JFileChooser();
       // This filter object is also given to saveChooser below, so both list the same four
       // ontology extensions.
       XMLFilter filter = new XMLFilter();
       filter.addExtension("owl");
       filter.addExtension("rdf");
       filter.addExtension("nt");
       filter.addExtension("n3");
       filter.setDescription(VisualBrowser.res.getString("Ontology_filter"));
       chooser.setFileFilter(filter);
       chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
       chooser.setDialogTitle(VisualBrowser.res.getString("Open_File"));

       perspectiveChooser = new JFileChooser();
       XMLFilter perspectiveFilter = new XMLFilter();
       perspectiveFilter.addExtension("xml");
       perspectiveFilter.setDescription(VisualBrowser.res.getString("Perspective_filter"));
       perspectiveChooser.setFileFilter(perspectiveFilter);
       perspectiveChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
       perspectiveChooser.setDialogTitle(VisualBrowser.res.getString("Open_Perspective"));

       saveChooser = new JFileChooser();
       saveChooser.setFileFilter(filter);
       saveChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
       saveChooser.setDialogTitle(VisualBrowser.res.getString("Save_file"));

       saveHistoryChooser = new JFileChooser();
       // One filter serves both the save and open history choosers.
       XMLFilter historyFilter = new XMLFilter();
       historyFilter.addExtension("xml");
       historyFilter.setDescription(VisualBrowser.res.getString("History_filter"));
       saveHistoryChooser.setFileFilter(historyFilter);
       saveHistoryChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
       saveHistoryChooser.setDialogTitle(VisualBrowser.res.getString("Save_history"));

       openHistoryChooser = new JFileChooser();
       openHistoryChooser.setFileFilter(historyFilter);
       openHistoryChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
       openHistoryChooser.setDialogTitle(VisualBrowser.res.getString("Open_history"));
   }

/**
 * Finishes a load: recomputes locality from visibility, clears the selection and fires a reset so
 * listeners redraw.
 */
private class RestoreExactGraph extends Thread {
   /**
    * Field initializers run in the constructor, so the panel is the one current when the thread
    * object is created, on the caller's thread, not when run starts.
    */
   final TGPanel tgPanel = vb.getTGPanel();
    @Override
	public void run() {
        try {
          // A TGException is logged as a warning, and the selection clear and reset still run.
          tgPanel.updateLocalityFromVisibility();
         } catch (TGException ex) {
            VisualBrowser.logger.warning(ex.getMessage());
         };
         tgPanel.clearSelect();
         tgPanel.fireResetEvent();
         vb.setTGPanel(tgPanel);
      };
   };
   
private void screenshot()  {
   try {
      // Get a DOMImplementation
      DOMImplementation domImpl =
         GenericDOMImplementation.getDOMImplementation();
      // Create an instance of org.w3c.dom.Document
      Document document = domImpl.createDocument(null, "svg", null);
      // Create an instance of the SVG Generator
      SVGGraphics2D svgGenerator = new SVGGraphics2D(document);
      // Paint the graph into the SVG Generator
      TGPanel tgPanel=vb.getTGPanel();
      // The panel is painted into the SVG generator before the dialog appears, so the image is the
      // panel as it was at the click, and a cancel discards it.
      tgPanel.paint(svgGenerator);
      boolean useCSS = true; 
      JFileChooser chooser = new JFileChooser();
      chooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
      chooser.setDialogTitle(VisualBrowser.res.getString("Save_file"));
      int returnVal = chooser.showSaveDialog(vb);
	  if(returnVal != JFileChooser.APPROVE_OPTION) {
		//Cancel
		return;
	  }       
      File saveFile = chooser.getSelectedFile();
      // Output is always UTF-8 whatever the platform default; stream with useCSS true writes
      // styles as CSS style properties.
      Writer out =new OutputStreamWriter(new FileOutputStream(saveFile), "UTF-8");
      svgGenerator.stream(out, useCSS);
      out.close();
   } catch (Exception e) {
      // Any failure, including an unwritable file, is only logged; if stream throws, close below
      // is not reached.
      VisualBrowser.logger.severe("Error_saving_screenshot: "+e.getMessage());
   };
}

/**
 * Clears the graph, reattaches the current model and sets all six look parts to null, then clears
 * the perspective from the status bar; the clue is left as it is.
 */
private void closePerspective() {
   TGPanel tgPanel=vb.getTGPanel();
   tgPanel.clearAll();
   tgPanel.setModel(vb.getModel());
   tgPanel.setLook(null, null, null, null, null,null);
   vb.setTGPanel(tgPanel);
   StatusBar status=vb.getStatus();
   status.clearPerspective();
   vb.setStatus(status);
}

private void  openFile() {
     // The dialog is shown on the calling thread; only the parsing runs on the new thread.
     int returnVal = chooser.showOpenDialog(vb);
	  if(returnVal != JFileChooser.APPROVE_OPTION) {
		//Cancel
		return;
	  } 
    Thread t = new Thread() { 
      public void run() {
        File loadFile = chooser.getSelectedFile();
			try {
				// open catches its own errors, so dataFilename is set to the path even when
				// parsing fails; only a missing file, which throws before open is entered, skips
				// it.
				open(new FileInputStream(loadFile), "file "+loadFile.getName());
				VisualBrowser.dataFilename=loadFile.getPath();
			} catch (IOException ex) {
				VisualBrowser.logger.severe("File "+loadFile.getName()+" not found \n"+ex.getMessage()); 
        }
     }
   };
   t.start();
   // Cleared right after the thread starts, before the load is done.
   VisualBrowser.serverConnectionString=null;
}

private void openURL(final JFrame enclosingFrame) {
   // A button value of 0 ends the action before any thread starts.
   final OpenURLDialog d = new OpenURLDialog(enclosingFrame, "");
   d.pack();
   d.setVisible(true);
   if (d.getButton() == 0)
      return;
   Thread t = new Thread() { 
        @Override
		public void run() {
    try {
               // The label passed to open carries the URL text, so the parse language comes from
               // what follows its last dot: data.n3 selects the n3 entry.
               open(new URL(d.getText()).openStream(), "URL "+d.getText());
            } catch (MalformedURLException ex) {
               VisualBrowser.logger.severe("Malformed URL "+d.getText()+"\n"+ex.getMessage());
            } catch (IOException ex) {
               VisualBrowser.logger.severe("URL "+d.getText()+" not found \n"+ex.getMessage());
            }
      }
   };
   t.start();
   VisualBrowser.serverConnectionString=null;
}

/**
 * The stream is parsed in the language picked from the text after the last dot in name. For "file
 * people.nt" that is "nt"; with no dot at all, lastIndexOf gives -1, substring(0) keeps the whole
 * name and the default entry is used.
 */
private void open(InputStream open, final String name) {
   final JProgressBar progress=vb.getProgress();
   progress.setIndeterminate(true);
   beginOperation();
   TGPanel tgPanel=vb.getTGPanel();
   // The panel is cleared and given an empty GraphEltSet before parsing, so a failed parse leaves
   // an empty graph.
   tgPanel.clearAll();
    try {
      // Holds the stream's toString text until openFile overwrites it with the real path after a
      // file load.
      VisualBrowser.dataFilename=open.toString();
      tgPanel.setGraphEltSet(new GraphEltSet());
      tgPanel.setModel(vb.readFromFile(open, getLang(name.substring(name.lastIndexOf(".")+1))));
      VisualBrowser.logger.info("Opening " + name+" successfully");  
      new RestoreExactGraph().start();
   } catch (Exception ex) {
   	// Any failure is printed and logged; the panel is still written back and the counter still
   	// ended below.
   	ex.printStackTrace();
      VisualBrowser.logger.severe("Error opening "+name+"\n"+ex.getMessage());
   }
   vb.setTGPanel(tgPanel);
         
   if (endOperation()) {
      progress.setIndeterminate(false);
      vb.setProgress( progress);
   }
}

/**
 * Exact, case-sensitive match: "nt" gives entry 0 and "n3" entry 2, while anything else, including
 * "NT" or "owl", gives entry 1. The extension is also printed to standard output.
 */
public static String getLang(String extension) {
	System.out.println("extension="+extension);
	if (extension.equals("nt"))
		return Constants.LANG_ARRAY[0];
	else if (extension.equals("n3"))
			return Constants.LANG_ARRAY[2];
			else 
				return Constants.LANG_ARRAY[1];
}

private void readPerspective(InputStream open, final String name) {
   final JProgressBar progress=vb.getProgress();
   progress.setIndeterminate(true);
   beginOperation();
   TGPanel tgPanel = vb.getTGPanel();
   // The graph is cleared before the look is read, so only the start node, if there is one, is
   // drawn afterwards.
   tgPanel.clearAll();
    try {
      vb.readLook(open);
      // The clue is rebuilt only when the perspective supplies a node look; the old clue is hidden
      // first so two are never shown together.
      if (tgPanel.getNodeLook() != null) {
        Clue clue=vb.getClue();
        if (clue!=null)
           clue.setVisible(false);
         clue = new Clue(tgPanel.getNodeLook(), tgPanel.getEdgeLook()); 
         // A new clue is made visible only when the static displayClue flag is set.
         if (VisualBrowser.displayClue)
            clue.setVisible(true);
         vb.setClue(clue);
       }
       // A null or empty start leaves the graph empty; otherwise the start node is expanded and
       // the first node selected.
       if (vb.getStart()!= null && !vb.getStart().equals("")) {
          tgPanel.expandNode(vb.getStart());
         tgPanel.selectFirstNode();
       }
      VisualBrowser.logger.info("Opening perspective " + name+" successfully");  
      new RestoreExactGraph().start();
    } catch (Exception ex) {
    	// Any exception is printed and then logged under the same not-found message, whatever its
    	// cause.
    	ex.printStackTrace();
    
      VisualBrowser.logger.severe("Perspective " + name+" not found");
    }
         
         if (endOperation()) {
            progress.setIndeterminate(false);
            vb.setProgress( progress);
         }
      vb.setTGPanel(tgPanel);
     };
   
/**
 * Synchronized on this menu bar because loader threads call the pair concurrently; without it two
 * increments could collapse into one.
 */
private synchronized void beginOperation() {
   performingOperations++;
}

private synchronized boolean endOperation() {
   // Returns true once the count reaches zero or less. Each begin must be matched by exactly one
   // end, or the bar keeps spinning or stops early.
   return --performingOperations <= 0;
}

private void openPerspective() {
    
            // Cancelling returns before any thread starts, and perspectiveFilename stays
            // unchanged.
            int returnVal = perspectiveChooser.showOpenDialog(vb);
			if(returnVal != JFileChooser.APPROVE_OPTION) {
			   //Cancel
			   return;
			} 
                    Thread t = new Thread() { 
                        public void run() {
                           File loadFile = perspectiveChooser.getSelectedFile();
                            // Set before reading, so Reload Perspective uses this path even when
                            // the read fails.
                            VisualBrowser.perspectiveFilename = loadFile.getAbsolutePath();
							try {
								readPerspective(new FileInputStream(loadFile), loadFile.getName());
							} catch (IOException ex) {
								VisualBrowser.logger.severe("File "+loadFile.getName()+" not found \n"+ex.getMessage()); 
                        }
      }
    };
         t.start();
}
         
private void openPerspectiveURL(final JFrame enclosingFrame) {
            // A button value of 0 ends the action; this path never sets perspectiveFilename, so
            // Reload Perspective keeps re-reading the last file chosen.
            final OpenURLDialog d = new OpenURLDialog(enclosingFrame, "");
            d.pack();
            d.setVisible(true);
            if (d.getButton() == 0)
               return;
            Thread t = new Thread() { 
                public void run() {
					try {
						readPerspective(new URL(d.getText()).openStream(),  d.getText());
					} catch (MalformedURLException ex) {
                        VisualBrowser.logger.severe("Malformed URL "+d.getText()+"\n"+ex.getMessage());
					} catch (IOException ex) {
                        VisualBrowser.logger.severe("URL "+d.getText()+" not found \n"+ex.getMessage());
                    }
                }
            };
            t.start();
         };
   
private void serverConnect(final JFrame enclosingFrame) {
     // A non-empty stored connection string takes the place of connectToServerURL as the dialog's
     // default.
     if (VisualBrowser.serverConnectionString!=null && !VisualBrowser.serverConnectionString.equals(""))
        VisualBrowser.connectToServerURL=VisualBrowser.serverConnectionString;
     final ConnectDialog d = new ConnectDialog(enclosingFrame, VisualBrowser.connectToServerURL, VisualBrowser.userName, VisualBrowser.password, VisualBrowser.connectToServerLang);
     d.pack();
     d.setVisible(true);
     if (d.getButton() == 0)
        return;
     Thread t = new Thread() { 
        public void run() {
          try {
             // The entered address, user name, password and language are kept in static fields, so
             // the next dialog is prefilled with them.
             VisualBrowser.serverConnectionString = d.getText();
            VisualBrowser.userName = d.getText1();
            VisualBrowser.password = d.getText2();
            VisualBrowser.serverConnectionLang=d.getSelected();  
                 
            StatusBar status=vb.getStatus();
            // Only the text before the first "%" is shown as the ontology: "abc%def" shows "abc".
            // Without a "%" the status bar's ontology is left as it was.
            if (VisualBrowser.serverConnectionString.contains("%"))
               status.setOntology(VisualBrowser.serverConnectionString.substring(0,VisualBrowser.serverConnectionString.indexOf("%")));
            vb.setStatus(status); 
            Model model=vb.getModel();
            if (model != null) {
              // The current model is emptied in place rather than replaced; with no model, null is
              // simply written back below.
              model.removeAll();
            }  
      vb.setModel(model);
          } catch (Exception e) {
             };
          }
      };
  t.start();
};

}
